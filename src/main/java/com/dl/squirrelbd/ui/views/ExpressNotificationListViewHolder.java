/*
 * Wraps the express notice list in a pull-to-refresh view that acts only on pull-up. inflate
 * builds the layout and lets CommonUtils.setupPullToRefresh connect the pull view, the ListView
 * and the refresh listener. A pull-up reports the pull view's resource id to the listener. The
 * owner then calls finishRefresh when loading ends, or disableLoadMore when no more data remains.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.pulltorefresh.PullRefreshable;
import com.dl.squirrelbd.pulltorefresh.PullRefreshable.OnRefreshListener;
import com.dl.squirrelbd.pulltorefresh.PullToRefreshListView;
import com.dl.squirrelbd.util.CommonUtils;

public class ExpressNotificationListViewHolder implements ViewHolder {

    ListView listView;

    Callback<Integer> listener;

    View view = null;
    private PullToRefreshListView pullList;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_express_notification, container, false);
        listView = (ListView)view.findViewById(R.id.express_notification_listview);

        // 设置刷新监听器
        pullList = (PullToRefreshListView)view.findViewById(R.id.express_notification_pullview);
        OnRefreshListener<ListView> refreshListener = new OnRefreshListener<ListView>() {

            // Pull-down is ignored, so no refresh starts from that direction.
            @Override
            public void onPullDownToRefresh(PullRefreshable<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullRefreshable<ListView> refreshView) {
                if (listener != null) {
                    // Sends the pull view's resource id, so the listener receives a fixed constant
                    // rather than a position.
                    listener.accept(R.id.express_notification_pullview);
                }
            }
        };
        CommonUtils.setupPullToRefresh(pullList, listView, refreshListener);
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void disableLoadMore() {
        pullList.setHasMoreData(false);
        
    }

    public void finishRefresh() {
        pullList.onRefreshComplete();
    }

}
