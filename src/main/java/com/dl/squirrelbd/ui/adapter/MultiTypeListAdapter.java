/*
 * Base for lists that mix three row types. getView dispatches each position by its view type: 0
 * and any unknown type go to getItemView, 1 goes to getHeaderView and 2 goes to getExtraView.
 * getCount is 0 while items is null. Header rows are reported as disabled, so the list view treats
 * them as not clickable.
 */
package com.dl.squirrelbd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class MultiTypeListAdapter<T> extends BaseAdapter{
	int defaultViewType = 1;
	
	/**
	 * Each entry supplies the row object through getKey and its view type through getIndex.
	 */
	protected ListItemLinkedList<T> items;
	
	protected LayoutInflater inflater;
    protected Context context;
	
	public MultiTypeListAdapter(Context context,ArrayList<T> items)
	{
		this.inflater = LayoutInflater.from(context);
        this.context = context;
	}
	
	protected abstract View getHeaderView(int position, View convertView, ViewGroup parent);
	
	protected abstract View getItemView(int position, View convertView, ViewGroup parent);
	
	protected abstract View getExtraView(int position, View convertView, ViewGroup parent);
	
	/**
	 * Does not call notifyDataSetChanged; the caller must do so.
	 */
	public void removeItem(int position)
	{
		items.remove(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list view consult isEnabled for each position, which is how
		// type-1 headers get disabled.
		return false;
	}

	@Override
	public int getCount() {
		return (items==null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position).getKey();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getIndex();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View retval = null;
		switch (getItemViewType(position)) {
		case 0:
			retval = getItemView(position, convertView, parent);
			break;
		case 1:
			retval = getHeaderView(position, convertView, parent);
			break;
		case 2:
			retval = getExtraView(position, convertView, parent);
			break;
		default:
			retval = getItemView(position, convertView, parent);
			break;
		}
		return retval;
	}

	@Override
	public int getViewTypeCount() {
		// Android requires getItemViewType to return values from 0 to getViewTypeCount()-1, so
		// entry indexes must stay within 0..2.
		return 3;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return (getCount() == 0);
	}

	@Override
	public boolean isEnabled(int position) {
		return (getItemViewType(position) != 1);
	}
}
