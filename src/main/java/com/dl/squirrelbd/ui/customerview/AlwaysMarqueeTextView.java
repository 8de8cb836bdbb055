/*
 * TextView that reports itself as always focused and ignores focus changes, so marquee scrolling
 * keeps running without real focus.
 */
package com.dl.squirrelbd.ui.customerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 判断焦点时是否焦点以控制滚动
 */
public class AlwaysMarqueeTextView extends TextView {


    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The superclass is never called, so focus loss never reaches TextView and cannot stop the
     * marquee.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // 忽略焦点变化，保持滚动
    }

    /**
     * Always true, so TextView treats the view as focused whenever it checks.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
