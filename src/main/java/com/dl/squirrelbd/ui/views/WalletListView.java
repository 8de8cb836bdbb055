/*
 * Shows the wallet list inside a pull view that supports pull-up loading only. inflate assigns the
 * inherited listView and the pull view, and setupList must then join them. Each pull-up sends the
 * listener a bean keyed "list_item" carrying the current selectedPosition, and stopRefresh ends
 * the loading state.
 */
package com.dl.squirrelbd.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.pulltorefresh.PullRefreshable;
import com.dl.squirrelbd.pulltorefresh.PullToRefreshListView;

public class WalletListView extends ListPageView {

    View root = null;
    /**
     * Static, so every instance shares one value; it stays -1 until some code assigns it.
     */
    public static int selectedPosition = -1;
     private PullToRefreshListView pullView;

    @Override
    public View getView() {
        return root;
    }

    public void setupList(Context context) {
        pullView.setListView(listView);
        pullView.init(context, null);
        pullView.setPullRefreshEnabled(false);
        pullView.setPullLoadEnabled(true);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        root = inflater.inflate(R.layout.fragment_wallet_list, viewGroup, false);
        listView = (ListView) root.findViewById(R.id.lv_wallet_list);
        pullView = (PullToRefreshListView) root.findViewById(R.id.system_message_pulliew);
        pullView.setOnRefreshListener(new PullRefreshable.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullRefreshable<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullRefreshable<ListView> refreshView) {
                // listener is the inherited field set through setListener; while it is null, a
                // pull-up is not reported.
                if(listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("list_item");
                    bean.setContent(selectedPosition);
                    listener.accept(bean);
                }
            }
        });
    }

    @Override
    public void setListener(Callback<ListenerCallBackBean> listener) {
        this.listener = listener;
    }

    public void setPullLoadEnabled(boolean enabled) {
        // Has no null guard, so it must be called after inflate.
        pullView.setPullLoadEnabled(enabled);
    }

    public void stopRefresh() {
        pullView.onRefreshComplete();
    }

}
