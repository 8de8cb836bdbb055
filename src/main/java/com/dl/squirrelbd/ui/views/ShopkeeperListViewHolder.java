/*
 * Runs a shopkeeper list screen with an unload-goods button, inside a pull-to-refresh wrapper. All
 * events go to one Integer listener. A row tap sends the row position, the button sends its own
 * resource id, and a pull in either direction sends the pull view's resource id. Call inflate
 * first, then initPullRefresh, which attaches the list to the wrapper and enables only pull-up
 * loading.
 */
package com.dl.squirrelbd.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.pulltorefresh.PullRefreshable;
import com.dl.squirrelbd.pulltorefresh.PullRefreshable.OnRefreshListener;
import com.dl.squirrelbd.pulltorefresh.PullToRefreshListView;
import com.dl.squirrelbd.ui.customerview.ListViewCompat;

public class ShopkeeperListViewHolder implements ViewHolder {

    ListViewCompat shopkeeperList;
    Button unloadGoodsButton;

    Callback<Integer> listener;

    View view = null;
    private PullToRefreshListView pullRefreshList;

    @Override
    public View getView() {
        return view;
    }

    public void initPullRefresh(Context context) {
        // Needs inflate to have run, since pullRefreshList and shopkeeperList are both assigned
        // there.
        pullRefreshList.setListView(shopkeeperList);
        pullRefreshList.init(context, null);
        // 是否允许下拉刷新
        pullRefreshList.setPullRefreshEnabled(false);
        // 是否允许上拉加载更多
        pullRefreshList.setPullLoadEnabled(true);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_convenient_shopkeeper_list, container,
                false);
        shopkeeperList = (ListViewCompat)view.findViewById(R.id.convenient_list);
        unloadGoodsButton = (Button)view.findViewById(R.id.convenient_unload_goods_button);
        shopkeeperList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Row positions share this callback with the resource ids sent by the button
                    // and the pull view.
                    listener.accept(position);
                }
            }
        });
        unloadGoodsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(R.id.convenient_unload_goods_button);
                }
            }
        });

        // 设置刷新监听器
        pullRefreshList = (PullToRefreshListView)view.findViewById(R.id.system_message_pulliew);
        // Both pull directions report the same id, so the listener receives the same value from
        // either direction.
        pullRefreshList.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullRefreshable<ListView> refreshView) {
                if (listener != null) {
                    listener.accept(R.id.system_message_pulliew);
                }
            }

            @Override
            public void onPullUpToRefresh(PullRefreshable<ListView> refreshView) {
                if (listener != null) {
                    listener.accept(R.id.system_message_pulliew);
                }
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        shopkeeperList.setAdapter(adapter);
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void setPullLoadEnabled(boolean b) {
        pullRefreshList.setPullLoadEnabled(b);
    }

    public void finishRefresh() {
        pullRefreshList.onRefreshComplete();
    }
}
