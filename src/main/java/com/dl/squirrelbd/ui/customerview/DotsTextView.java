package com.dl.squirrelbd.ui.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 加载动画文字：显示时循环显示一到三个点
 */
public class DotsTextView extends TextView {

    private static final long FRAME_DELAY = 400;
    private static final String[] FRAMES = {".", "..", "..."};

    private int frame = 0;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setText(FRAMES[frame]);
            frame = (frame + 1) % FRAMES.length;
            postDelayed(this, FRAME_DELAY);
        }
    };

    public DotsTextView(Context context) {
        super(context);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    /**
     * Runs the dots only while the view is attached and shown, also when a parent is hidden.
     */
    private void updateAnimation() {
        // Also called from the super constructor, before tick is assigned.
        if (tick == null) {
            return;
        }
        removeCallbacks(tick);
        if (getWindowToken() != null && isShown()) {
            post(tick);
        }
    }
}
