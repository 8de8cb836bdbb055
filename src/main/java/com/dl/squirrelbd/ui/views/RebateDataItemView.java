/*
 * Fills one row of the rebate list with order number, status, name, reward, count, date and
 * picture. inflate must run first, because every setter writes to a view it looks up. The apply
 * button is handed out instead of wired here, so whoever uses the row attaches the click handling.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.OrderStatusUtils;

public class RebateDataItemView implements PageView {

	View rootView = null;
	TextView orderNumText;
	TextView statusText;
	TextView nameText;
	TextView rewardText;
	TextView countText;
	TextView dateText;
	ImageView orderImage;
	Button applyButton;
	
	@Override
	public View getView() {
		return rootView;
	}
	
	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.item_rebate_data_list, container, false);
		orderNumText = (TextView) rootView.findViewById(R.id.rebate_order_num);
		statusText = (TextView) rootView.findViewById(R.id.rebate_order_status);
		nameText = (TextView) rootView.findViewById(R.id.rebate_order_name);
		rewardText = (TextView) rootView.findViewById(R.id.rebate_order_reward);
		countText = (TextView) rootView.findViewById(R.id.rebate_order_count);
		dateText = (TextView) rootView.findViewById(R.id.rebate_order_date);
		orderImage = (ImageView) rootView.findViewById(R.id.rebate_order_image);
		applyButton = (Button) rootView.findViewById(R.id.rebate_apply_button);
	}
	
	public void setOrderNum(String orderNum) {
		orderNumText.setText(orderNum);
	}
	
	/**
	 * Returns the button so the adapter or screen can set its listener, text or visibility for
	 * each row.
	 */
	public Button getApplyButton() {
		return applyButton;
	}

	public void setStatus(String status) {
		statusText.setText(status);
	}

	public void setName(String name) {
		this.nameText.setText(name);
	}

	public void setReward(String reward) {
		// Puts the resolved currency-symbol string in front of the raw reward, so "12.50" shows as
		// that symbol followed by 12.50.
		String currency = OrderStatusUtils.getString(R.string.symbol_rmb);
		rewardText.setText(currency + reward);
	}

	public void setCount(String count) {
		countText.setText(count);
	}
	
	public void setDate(String date) {
		dateText.setText(date);
	}

	public void setOrderImage(String url) {
		// A null url shows the placeholder straight away. Any other url is loaded with the same
		// placeholder as fallback.
		if (url == null) {
			orderImage.setImageResource(R.drawable.hint_image);
		} else {
			loadImage(url, orderImage);
		}
	}
	
	private void loadImage(String url, ImageView image) {
		CommonUtils.displayImage(url, image, R.drawable.hint_image);
	}
}
