/*
 * Backs the system-message list page. inflate finds a radio group, a list and a pull-to-refresh
 * wrapper, and sends each event to one Integer callback: the checked radio id, the clicked list
 * position, or R.id.system_message_pulliew for a pull in either direction. Positions and ids share
 * that one channel, so the receiver must tell them apart by value. initList runs after inflate and
 * sets the wrapper to load on pull-up only; stopRefresh ends a pull.
 */
package com.dl.squirrelbd.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.pulltorefresh.PullRefreshable;
import com.dl.squirrelbd.pulltorefresh.PullToRefreshListView;

public class SystemMessageView implements PageView {
	private View view = null;
	private ListView listView;
	private RadioGroup groupRadio;
	private PullToRefreshListView refreshListView;
	Callback<Integer> callback;
	
	@Override
	public View getView() {
		return view;
	}
	
	public void initList(Context context)
	{
		// Hands the list to the wrapper before init, and then turns pull-down off and pull-up
		// loading on.
		refreshListView.setListView(listView);
		refreshListView.init(context, null);
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setPullLoadEnabled(true);
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_system_message, container, false);
		groupRadio = (RadioGroup) view.findViewById(R.id.system_message_group);
		groupRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Sends the checked button id.
				if (callback !=null)
					callback.accept(checkedId);
			}
		});
		listView = (ListView) view.findViewById(R.id.system_message_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (callback != null)
					callback.accept(position);
			}
		});
		
		refreshListView=(PullToRefreshListView)
				view.findViewById(R.id.system_message_pulliew);
		refreshListView.setOnRefreshListener(new PullRefreshable.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullRefreshable<ListView> refreshView) {
				if (callback != null)
					callback.accept(R.id.system_message_pulliew);
			}

			@Override
			public void onPullUpToRefresh(PullRefreshable<ListView> refreshView) {
				if (callback != null)
					callback.accept(R.id.system_message_pulliew);
			}
		});;
	}
	
	public void setAdapter(BaseAdapter adapter)
	{
		listView.setAdapter(adapter);
	}
	
	public void setCallback(Callback<Integer> callback) {
		this.callback = callback;
	}
	
	public void setLoadMoreEnabled(boolean enabled) {
		// Lets the caller turn pull-up loading off, for example once no more messages remain to
		// load.
		this.refreshListView.setPullLoadEnabled(enabled);
	}
	
	public void stopRefresh()
	{
		// Tells the wrapper the pull has finished so it can leave its loading state.
		this.refreshListView.onRefreshComplete();
	}
}
