/*
 * Base for list adapters using the view-holder pattern. getView creates one holder per new row
 * view by reflection and stores it as the view's tag, reuses that tag for recycled views, and then
 * calls bindView. The holder field always points at the holder of the row being bound, so
 * subclasses should touch it only during bindView.
 */
package com.dl.squirrelbd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dl.squirrelbd.ui.views.PageView;

/**
 * 
 * 该适配器支持ViewHolder模式
 */
public abstract class HolderBaseAdapter<V extends PageView> extends BaseAdapter {

	protected V holder;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			try {
				// newInstance needs an accessible no-argument constructor on the holder class. If
				// it fails, the error is printed, convertView stays null, bindView is skipped and
				// null is returned.
				holder = getHolderClass().newInstance();
				holder.inflate(inflater, parent);
				convertView = holder.getView();
				convertView.setTag(holder);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} else {
			@SuppressWarnings("unchecked")
			V viewHolder = (V) convertView.getTag();
			holder = viewHolder;
		}
		// Bind the current position's data to the holder
		if (convertView != null) {
			bindView(position);
		}
		return convertView;
	}

	protected abstract void bindView(int position);

	protected abstract Class<V> getHolderClass();
}
