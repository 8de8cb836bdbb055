package com.dl.squirrelbd.pulltorefresh;

import android.view.View;

/**
 * A view that can be pulled down to refresh and pulled up (or scrolled to its end) to load more.
 */
public interface PullRefreshable<T extends View> {

    interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullRefreshable<V> refreshView);

        void onPullUpToRefresh(PullRefreshable<V> refreshView);
    }
}
