package com.dl.squirrelbd.ui.customerview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.dl.squirrelbd.R;

/**
 * 获取验证码按钮：点击（或调用start）后执行点击监听（发送验证码）并开始60秒倒计时，倒计时期间
 * 不可点击并显示剩余秒数，结束后恢复原文字并重新可用
 */
public class TimeButton extends Button {

    private static final int COUNT_SECONDS = 60;

    private final Handler handler = new Handler();
    private OnClickListener clickListener;
    private CharSequence idleText;
    private boolean counting = false;
    private int remainingSeconds;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remainingSeconds <= 0) {
                stop();
                return;
            }
            setText(getContext().getString(R.string.customerview_time_button_count, remainingSeconds));
            remainingSeconds--;
            handler.postDelayed(this, 1000);
        }
    };

    public TimeButton(Context context) {
        super(context);
        init();
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
    }

    /**
     * The listener runs each time the countdown starts, by a click or by start().
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Sends (runs the click listener) and starts the countdown from 60 seconds, or starts it over.
     */
    public void start() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        handler.removeCallbacks(tick);
        if (!counting) {
            idleText = getText();
            counting = true;
            setEnabled(false);
            onCountingChanged(true);
        }
        remainingSeconds = COUNT_SECONDS;
        tick.run();
    }

    /**
     * Ends the countdown and makes the button usable again with its own text.
     */
    public void stop() {
        handler.removeCallbacks(tick);
        if (counting) {
            counting = false;
            setText(idleText);
            setEnabled(true);
            onCountingChanged(false);
        }
    }

    /**
     * Called when the countdown starts (true) and ends (false).
     */
    protected void onCountingChanged(boolean counting) {
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
