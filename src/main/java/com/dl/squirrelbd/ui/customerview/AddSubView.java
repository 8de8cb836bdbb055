package com.dl.squirrelbd.ui.customerview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减控件：减号、可输入的数量和加号。按钮在1到999之间加减，
 * 用户改动数量时通知监听器（输入为空时数量为-1）
 */
public class AddSubView extends LinearLayout {

    private static final int MIN_NUM = 1;
    private static final int MAX_NUM = 999;

    private TextView subButton;
    private EditText numEdit;
    private TextView addButton;
    private OnNumChangeListener onNumChangeListener;
    /**
     * Set while the number is written from code, so that only user changes are reported.
     */
    private boolean settingNum = false;

    public AddSubView(Context context) {
        this(context, MIN_NUM);
    }

    public AddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, MIN_NUM);
    }

    public AddSubView(Context context, int num) {
        super(context);
        init(context, num);
    }

    private void init(Context context, int num) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int buttonSize = dp(32);

        subButton = createButton(context, "-");
        addView(subButton, new LayoutParams(buttonSize, buttonSize));

        numEdit = new EditText(context);
        numEdit.setGravity(Gravity.CENTER);
        numEdit.setSingleLine(true);
        numEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Three digits at most, so a typed number never passes MAX_NUM.
        numEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
        numEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        numEdit.setPadding(0, 0, 0, 0);
        addView(numEdit, new LayoutParams(dp(44), buttonSize));

        addButton = createButton(context, "+");
        addView(addButton, new LayoutParams(buttonSize, buttonSize));

        setNum(num);

        subButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = getNum();
                if (current > MIN_NUM) {
                    changeNum(Math.min(current - 1, MAX_NUM));
                } else if (current < MIN_NUM) {
                    changeNum(MIN_NUM);
                }
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = getNum();
                if (current < MIN_NUM) {
                    changeNum(MIN_NUM);
                } else if (current < MAX_NUM) {
                    changeNum(current + 1);
                }
            }
        });
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingNum) {
                    notifyNumChange();
                }
            }
        });
    }

    private TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setClickable(true);
        return button;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A button press: shows the new number and reports it.
     */
    private void changeNum(int num) {
        setNum(num);
        notifyNumChange();
    }

    private void notifyNumChange() {
        if (onNumChangeListener != null) {
            onNumChangeListener.onNumChange(this, getNum());
        }
    }

    /**
     * Returns the shown number, or -1 when the field is empty.
     */
    public int getNum() {
        String text = numEdit.getText().toString().trim();
        if (text.length() == 0) {
            return -1;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Shows num, at most MAX_NUM, without telling the listener.
     */
    public void setNum(int num) {
        settingNum = true;
        numEdit.setText(String.valueOf(Math.min(num, MAX_NUM)));
        numEdit.setSelection(numEdit.getText().length());
        settingNum = false;
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.onNumChangeListener = listener;
    }

    /**
     * Told of every number change made by the user, through the buttons or by typing.
     */
    public static interface OnNumChangeListener {
        void onNumChange(View view, int num);
    }
}
