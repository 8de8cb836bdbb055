package com.dl.squirrelbd.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Holds a ListView: a pull down at the top of the list asks for a refresh, reaching the end of the
 * list asks for the next page. Each request waits for onRefreshComplete before the next one.
 */
public class PullToRefreshListView extends LinearLayout implements PullRefreshable<ListView> {

    private ListView listView;
    private OnRefreshListener<ListView> refreshListener;
    private AbsListView.OnScrollListener scrollListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    private boolean hasMoreData = true;
    private boolean refreshing;
    private float downY;
    private int touchSlop;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if ((pullLoadEnabled || scrollLoadEnabled) && hasMoreData && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    startRefresh(false);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener<ListView> listener) {
        this.refreshListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        this.pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        this.scrollLoadEnabled = enabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    private boolean isAtTop() {
        return listView == null || listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    private void startRefresh(boolean pullDown) {
        if (refreshing || refreshListener == null) {
            return;
        }
        refreshing = true;
        if (pullDown) {
            refreshListener.onPullDownToRefresh(this);
        } else {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return pullRefreshEnabled && isAtTop() && event.getY() - downY > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && pullRefreshEnabled && event.getY() - downY > touchSlop) {
            startRefresh(true);
        }
        return true;
    }
}
