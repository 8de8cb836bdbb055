package com.dl.squirrelbd.ui.customerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * 倒计时期间变灰的获取验证码按钮：同TimeButton，倒计时时背景和文字显示为灰色，结束后恢复
 */
public class TimeButtonVisibleGray extends TimeButton {

    private static final int GRAY_BACKGROUND = 0xFFDDDDDD;

    private Drawable idleBackground;
    private ColorStateList idleTextColors;

    public TimeButtonVisibleGray(Context context) {
        super(context);
    }

    public TimeButtonVisibleGray(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCountingChanged(boolean counting) {
        if (counting) {
            idleBackground = getBackground();
            idleTextColors = getTextColors();
            setBackgroundColor(GRAY_BACKGROUND);
            setTextColor(Color.GRAY);
        } else {
            setBackgroundDrawable(idleBackground);
            setTextColor(idleTextColors);
        }
    }
}
