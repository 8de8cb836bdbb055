package com.dl.squirrelbd.callback;

import android.view.View;
import android.widget.AbsListView;

public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    private int lastVisiblePosition = 0;
    private int lastChildY = 0;
    private LoadMoreListener listener;

    public interface LoadMoreListener {
        public void onLoadMore();
    }

    public LoadMoreScrollListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This check runs once each time the list comes to rest, not on every scroll frame.
        if (scrollState == SCROLL_STATE_IDLE) {
            // Only acts when the last adapter row is on screen. The last attached child view is
            // that row.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                View lastChild = view.getChildAt(view.getChildCount() - 1);
                int[] ln = new int[2];
                lastChild.getLocationOnScreen(ln);
                int cy = ln[1];
                if (view.getLastVisiblePosition() != lastVisiblePosition && lastChildY != cy) {
                    listener.onLoadMore();
                }
                // The position marker keeps the last row's position after every idle event at
                // the bottom, so only a longer list asks again. lastChildY stays 0.
                lastVisiblePosition = view.getLastVisiblePosition();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }
}
