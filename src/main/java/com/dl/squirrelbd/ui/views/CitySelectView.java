/*
 * Hosts a city list with an alphabet side bar and sends both kinds of touch to one callback as a
 * ListenerCallBackBean. The key tells them apart: "side_bar" carries the touched letter and
 * "list_item" carries the tapped row position. inflate must run before setSelection or setAdapter,
 * because the list field stays null until it does. A null callback makes both touches do nothing.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.ui.customerview.SideBarView;

public class CitySelectView implements PageView {

	View rootView = null;
	ListView listView;
	SideBarView sideBar;
	TextView toastText;
	Callback<ListenerCallBackBean> callback;
	
	@Override
	public View getView() {
		return rootView;
	}
	
	/**
	 * Scrolls the list so the row at this adapter position is shown; callers can use it to answer
	 * a "side_bar" letter.
	 */
	public void setSelection(int position) {
		listView.setSelection(position);
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.activity_select_city, container, false);
		listView =  (ListView)rootView.findViewById(R.id.city_list);
		sideBar = (SideBarView) rootView.findViewById(R.id.city_sidebar);
		toastText = (TextView) rootView.findViewById(R.id.show_choose_toast_textview);
		// Passes the toast TextView to the side bar so it has a view for the letter being touched.
		sideBar.setTextView(toastText);
		
		sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				// A new bean is built on each letter change, so the callback may keep it.
				ListenerCallBackBean callBackBean = new ListenerCallBackBean();
				callBackBean.setKey("side_bar");
				callBackBean.setContent(s);
				if (callback != null) {
					callback.accept(callBackBean);
				}

			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				ListenerCallBackBean callBackBean = new ListenerCallBackBean();
				callBackBean.setKey("list_item");
				// The content is the adapter position, so for this key the callback gets an
				// Integer, not a String.
				callBackBean.setContent(position);
				if (callback != null) {
					callback.accept(callBackBean);
				}
			}
		});
	}
	
	public void setAdapter(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/**
	 * Can be set before or after inflate, because both listeners read the field only when a touch
	 * happens.
	 */
	public void setCallback(Callback<ListenerCallBackBean> callback) {
		this.callback = callback;
	}
}
