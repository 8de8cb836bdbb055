/*
 * Wraps a promotion list in a pull-to-refresh container that only loads more when pulled up. Row
 * taps and load-more requests go to two separate Integer callbacks. Call inflate first, then
 * initPullList, because initPullList uses the list and pull view that inflate looks up. After the
 * caller has fetched more data it calls stopRefresh, and it can call setPullLoadEnabled(false)
 * once nothing is left to load.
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

public class PromotionListView2 implements PageView {
	
	private View rootView = null;
	private ListViewCompat listView;
	private PullToRefreshListView pullToRefreshView;
	private Callback<Integer> itemClickCallback;
	private Callback<Integer> refreshCallback;
	
	@Override
	public View getView() {
		return rootView;
	}
	
	/**
	 * Links the inflated list into the pull container, then turns pull-down refresh off and
	 * pull-up loading on; a NullPointerException follows if inflate has not run.
	 */
	public void initPullList(Context context) {
		pullToRefreshView.setListView(listView);
		pullToRefreshView.init(context, null);
		pullToRefreshView.setPullRefreshEnabled(false);
		pullToRefreshView.setPullLoadEnabled(true);
	}
	
	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_promotion_list, container, false);
		listView = (ListViewCompat) rootView.findViewById(R.id.promotion_list);
		//获取到ListView，设置相应的点击事件回调函数，处理ListView每一项的点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
            	if (null != itemClickCallback) {
            		itemClickCallback.accept(position);
            	}
            }
        });
		
		pullToRefreshView = (PullToRefreshListView) rootView.findViewById(R.id.system_message_promotion_pull_view);
		pullToRefreshView.setOnRefreshListener(new PullRefreshable.OnRefreshListener<ListView>() {

            // Left empty because pull-down refresh is disabled in initPullList.
            @Override
            public void onPullDownToRefresh(PullRefreshable<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullRefreshable<ListView> refreshView) {
            	if (null != refreshCallback) {
            		// Passes the pull view's resource id, not a position, so one handler can tell
            		// this load request apart from others.
            		refreshCallback.accept(R.id.system_message_promotion_pull_view);
            	}
            }
        });
	}
	
	public void setAdapter(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}
	
	public void setItemClickCallback(Callback<Integer> callback) {
		this.itemClickCallback = callback;
	}

	/**
	 * false stops further pull-up loading, for example when the server reports no more pages; true
	 * turns it back on.
	 */
	public void setPullLoadEnabled(boolean remoreData) {
		pullToRefreshView.setPullLoadEnabled(remoreData);
	}

	public void stopRefresh() {
		// Ends the loading state begun by the pull-up so a later pull can start another request.
		pullToRefreshView.onRefreshComplete();
	}
	
	public void setRefreshCallback(Callback<Integer> callback) {
		this.refreshCallback = callback;
	}

}
