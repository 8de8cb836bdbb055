/*
 * Wraps the business-customer screen. inflate builds the layout and wires the list and the pull
 * view. setupList must then attach the list to the pull view and turn on pull-up loading only. The
 * two callbacks pass taps and load requests to the owner: an item tap passes the row position, and
 * a pull-up passes the pull view's resource id. stopRefresh ends the loading state once the owner
 * has finished.
 */
package com.dl.squirrelbd.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.pulltorefresh.PullRefreshable;
import com.dl.squirrelbd.pulltorefresh.PullToRefreshListView;
import com.dl.squirrelbd.ui.customerview.ListViewCompat;

public class BusinessCustomerView implements ViewHolder {

    private View root = null;
    private ListViewCompat listView;
    private PullToRefreshListView pullView;
    private Callback<Integer> itemClickCallback;

    /**
     * Receives R.id.system_message_business_customer_pull_view on each pull-up. Until
     * setRefreshCallback is called it stays null, and pulls are ignored.
     */
    private Callback<Integer> refreshCallback;


    @Override
    public View getView() {
        return root;
    }

    /**
     * Uses pullView, so it must run after inflate. Pull-down is turned off and pull-up is on,
     * which matches the listener in inflate, where only pull-up does anything.
     */
    public void setupList(Context context) {
        pullView.setListView(listView);
        pullView.init(context, null);
        pullView.setPullRefreshEnabled(false);
        pullView.setPullLoadEnabled(true);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        root = inflater.inflate(R.layout.fragment_business_customer, viewGroup, false);
        listView = (ListViewCompat) root.findViewById(R.id.business_customer_setmeal_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The callback is read at tap time, so a callback set after inflate still takes
                // effect.
                if (itemClickCallback != null) {
                    itemClickCallback.accept(position);
                }
            }
        });
        pullView = (PullToRefreshListView) root.findViewById(R.id.system_message_business_customer_pull_view);
        pullView.setOnRefreshListener(new PullRefreshable.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullRefreshable<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullRefreshable<ListView> refreshView) {

                if(refreshCallback!=null)
                {
                    refreshCallback.accept(R.id.system_message_business_customer_pull_view);
                }


            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setItemClickCallback(Callback<Integer> callback) {
        itemClickCallback = callback;
    }

    public void setPullLoadEnabled(boolean enabled) {
        // The guard lets this be called before inflate without failing; stopRefresh has no such
        // guard.
        if (pullView != null) {
            pullView.setPullLoadEnabled(enabled);
        }
    }

    public void stopRefresh() {
        pullView.onRefreshComplete();
    }

 public void setRefreshCallback(Callback<Integer> callback) {
        refreshCallback= callback;
    }
}
