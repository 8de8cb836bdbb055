/*
 * Binds set-meal rows for BusinessCustomerInfo entries, showing name, price, reward and image,
 * with the row's compact mode driven by the "setting_price" preference. The preference is read
 * once in the constructor, so a later change applies only to a newly created adapter.
 */
package com.dl.squirrelbd.ui.adapter;

import android.content.Context;

import com.dl.squirrelbd.bean.BusinessCustomerInfo;
import com.dl.squirrelbd.ui.views.SetmealItemView;
import com.dl.squirrelbd.util.JsonPreferences;

import java.util.List;

/**
 * 商家套餐适配器
 */
public class BusinessCustomerAdapter extends HolderBaseAdapter<SetmealItemView> {

	private List<BusinessCustomerInfo> customers;
	private boolean showPrice = false;

	public BusinessCustomerAdapter(List<BusinessCustomerInfo> customers) {
		this.customers = customers;
		//read from preference
		Boolean switchAPP = JsonPreferences.getInstance(
				"squirrel_cvs", Context.MODE_PRIVATE).getObject(
						"setting_price", Boolean.class);
		// A missing value counts as false.
		showPrice = (switchAPP == null) ? false : switchAPP;
	}

	@Override
	protected void bindView(int position) {
		BusinessCustomerInfo customer = customers.get(position);
		holder.setPosition(position);
		holder.setName(customer.getName());
		holder.setPrice(customer.getPrice());
		holder.setReward(customer.getReward());
		// showPrice is passed straight through, so the row is compact exactly when the price
		// setting is on.
		holder.setCompact(showPrice);
		holder.setImage(customer.getImageUrl());
	}

	@Override
	protected Class<SetmealItemView> getHolderClass() {
		return SetmealItemView.class;
	}

	@Override
	public int getCount() {
		return customers == null ? 0 : customers.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the BusinessCustomerInfo at this position.
		return customers == null ? 0 : customers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
