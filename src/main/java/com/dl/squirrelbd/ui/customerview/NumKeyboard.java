package com.dl.squirrelbd.ui.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dl.squirrelbd.R;

/**
 * 数字键盘（输入支付密码用）：四行按键 1-9、清空、0、删除，按键时把键值报给监听器
 */
public class NumKeyboard extends LinearLayout {

    /** Code reported by the delete key: remove the last digit. */
    private static final int CODE_DELETE = -1;
    /** Code reported by the clear key: remove all digits. */
    private static final int CODE_CLEAR = -2;
    private static final int[] CODES = {1, 2, 3, 4, 5, 6, 7, 8, 9, CODE_CLEAR, 0, CODE_DELETE};

    private OnNumButtonClickListener onNumButtonClickListener;

    public NumKeyboard(Context context) {
        this(context, null);
    }

    public NumKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int keyHeight = (int) (52 * getResources().getDisplayMetrics().density + 0.5f);
        OnClickListener keyListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNumButtonClickListener != null) {
                    onNumButtonClickListener.onNumButtonClick((Integer) v.getTag());
                }
            }
        };
        LinearLayout row = null;
        for (int i = 0; i < CODES.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            Button key = new Button(context);
            int code = CODES[i];
            if (code == CODE_CLEAR) {
                key.setText(R.string.customerview_keyboard_clear);
            } else if (code == CODE_DELETE) {
                key.setText(R.string.customerview_keyboard_delete);
            } else {
                key.setText(String.valueOf(code));
            }
            key.setTag(code);
            key.setOnClickListener(keyListener);
            row.addView(key, new LayoutParams(0, keyHeight, 1));
        }
    }

    public void setOnNumButtonClickListener(OnNumButtonClickListener listener) {
        this.onNumButtonClickListener = listener;
    }

    /**
     * Receives the digit pressed (0-9), -1 for delete or -2 for clear.
     */
    public static interface OnNumButtonClickListener {
        void onNumButtonClick(int code);
    }
}
