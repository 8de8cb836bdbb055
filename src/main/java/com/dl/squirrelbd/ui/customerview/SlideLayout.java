package com.dl.squirrelbd.ui.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.dl.squirrelbd.R;

/**
 * 可左滑的列表行：左滑露出右侧隐藏的删除区域（id为holder的ViewGroup），右滑收起。
 * 滑动手势由所在的ListViewCompat转交过来
 */
public class SlideLayout extends LinearLayout {

    private static final int STATUS_CLOSED = 0;
    private static final int STATUS_SLIDING = 1;
    private static final int STATUS_OPEN = 2;

    private final FrameLayout contentLayout;
    private final View holder;
    private final Scroller scroller;
    private final int touchSlop;
    private SlideListener onSlideListener;

    private float downX;
    private float downY;
    private int downScrollX;
    private boolean dragging;
    private boolean vertical;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.customerview_slide_layout, this);
        contentLayout = (FrameLayout) findViewById(R.id.customerview_slide_content);
        holder = findViewById(R.id.holder);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Puts view in the visible part of the row, keeping the height it was given.
     */
    public void setContentView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
        contentLayout.removeAllViews();
        contentLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setOnSlideListener(SlideListener listener) {
        this.onSlideListener = listener;
    }

    /**
     * Hides the holder at once, without telling the listener.
     */
    public void close() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scrollTo(0, 0);
    }

    /**
     * Takes the touch events of the ListViewCompat holding this row (in the list's coordinates).
     * Returns true while the events make a horizontal slide; the list then leaves them alone.
     */
    boolean handleSlideTouch(MotionEvent event) {
        int holderWidth = holder.getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = event.getX();
                downY = event.getY();
                downScrollX = getScrollX();
                dragging = false;
                vertical = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!dragging && !vertical) {
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        notifySlide(STATUS_SLIDING);
                    } else if (Math.abs(dy) > touchSlop) {
                        vertical = true;
                    }
                }
                if (dragging) {
                    int x = (int) (downScrollX - dx);
                    scrollTo(Math.max(0, Math.min(holderWidth, x)), 0);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // Settles on the side the row was dragged past half of the holder.
                int target = getScrollX() > holderWidth / 2 ? holderWidth : 0;
                scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
                invalidate();
                notifySlide(target == 0 ? STATUS_CLOSED : STATUS_OPEN);
                return true;
            default:
                return dragging;
        }
    }

    private void notifySlide(int status) {
        if (onSlideListener != null) {
            onSlideListener.onSlide(this, status);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Told with this row when a slide starts (status 1) and when it ends closed (0) or open (2).
     */
    public static interface SlideListener {
        void onSlide(View view, int status);
    }
}
