package com.dl.squirrelbd.ui.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 支持SlideLayout行的ListView：横向滑动交给手指下的SlideLayout行，纵向滑动和点击照常由列表处理
 */
public class ListViewCompat extends ListView {

    private SlideLayout touchedRow;
    private boolean rowSliding;

    public ListViewCompat(Context context) {
        super(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchedRow = null;
            rowSliding = false;
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            if (position != INVALID_POSITION) {
                View child = getChildAt(position - getFirstVisiblePosition());
                if (child instanceof SlideLayout) {
                    touchedRow = (SlideLayout) child;
                }
            }
        }
        if (touchedRow != null && touchedRow.handleSlideTouch(event)) {
            if (!rowSliding) {
                // The row has taken the gesture: the list drops its press, click and scroll.
                rowSliding = true;
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                // Keeps a surrounding pull-to-refresh view from taking the gesture.
                requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
