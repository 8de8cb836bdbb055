/*
 * Shows a pull-to-refresh list with a separate progress area. inflate finds the list, the progress
 * area and the refresh view, and wires the refresh events. setupRefresh then links the refresh
 * view to the list, so it must follow inflate. Both pull directions report the same view id to one
 * Callback, so the caller cannot tell them apart by id. stopRefresh ends the refresh indicator.
 */
package com.dl.squirrelbd.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.pulltorefresh.PullRefreshable;
import com.dl.squirrelbd.pulltorefresh.PullToRefreshListView;

/**
 * 收益记录列表
 */
public class WalletListPage extends ListPageView {

    View rootView = null;

    private LinearLayout progressLayout;
    private PullToRefreshListView refreshView;
    Callback<Integer> refreshListener;

    @Override
    public View getView() {
        return rootView;
    }

    public void setupRefresh(Context context) {
        // listView is set in inflate, so calling this first would hand the refresh view a null
        // list.
        refreshView.setListView(listView);
        refreshView.init(context, null);
        // At first only pull-up loading is enabled. setLoadMoreEnabled can switch it later.
        refreshView.setPullRefreshEnabled(false);
        refreshView.setPullLoadEnabled(true);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_wallet_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.lv_wallet_list);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.wallet_progress);
        refreshView = (PullToRefreshListView) rootView.findViewById(R.id.system_message_pulliew);
        refreshView.setOnRefreshListener(new PullRefreshable.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullRefreshable<ListView> refreshView) {
                if (refreshListener != null) {
                    refreshListener.accept(R.id.system_message_pulliew);
                }
            }

            @Override
            public void onPullUpToRefresh(PullRefreshable<ListView> refreshView) {
                if (refreshListener != null) {
                    refreshListener.accept(R.id.system_message_pulliew);
                }
            }
        });
    }

    public void setLoadMoreEnabled(boolean flag) {
        refreshView.setPullLoadEnabled(flag);
    }

    public void stopRefresh() {
        refreshView.onRefreshComplete();
    }

    @Override
    public void setFooterVisibility(int visibility) {
        // Any value other than VISIBLE, INVISIBLE included, hides the progress area with GONE so
        // it takes no space. Before inflate the call does nothing.
        if (progressLayout != null) {
            if (visibility == View.VISIBLE) {
                progressLayout.setVisibility(View.VISIBLE);
            } else {
                progressLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新
     */
    public void setRefreshListener(Callback<Integer> refreshListener) {
        this.refreshListener = refreshListener;
    }
}
