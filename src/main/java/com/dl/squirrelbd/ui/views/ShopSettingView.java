/*
 * Backs the shop-settings form. inflate looks up the checkboxes and price and distance fields.
 * Only the save button and the order-message checkbox route clicks to onClick, which forwards the
 * clicked id to the Integer callback. All other widgets are only written and read through
 * accessors. Every accessor checks for null, so before inflate the setters do nothing and the
 * getters return false or an empty string. Values move as raw strings, with no parsing or checking
 * here.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dl.squirrelbd.R;

public class ShopSettingView implements View.OnClickListener, PageView{

	View view=null;
	CheckBox orderMessageCheckBox;
	Button saveButton;
	
	/**
	 * Has no click listener, so toggling it reports nothing; its state is only read through
	 * isDeliverChecked.
	 */
	CheckBox deliverCheckBox;
	EditText deliverDistanceEdit;
	EditText beginDeliverPriceEdit;
	EditText deliverPriceEdit;
	
	CheckBox acceptExpressCheckBox;
	EditText expressPriceEdit;
	
	Callback<Integer> callback;
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_shop_setting, container, false);
		saveButton = (Button) view.findViewById(R.id.save_button);
		saveButton.setOnClickListener(this);
		orderMessageCheckBox = (CheckBox) view.findViewById(R.id.ordermessage_checkbox);
		orderMessageCheckBox.setOnClickListener(this);
		
		deliverCheckBox = (CheckBox) view.findViewById(R.id.deliver_checkbox);
		deliverDistanceEdit = (EditText) view.findViewById(R.id.deliver_distance);
		beginDeliverPriceEdit = (EditText) view.findViewById(R.id.begin_deliver_price);
		deliverPriceEdit = (EditText) view.findViewById(R.id.deliver_price);
		acceptExpressCheckBox = (CheckBox) view.findViewById(R.id.accept_express_checkbox);
		expressPriceEdit = (EditText) view.findViewById(R.id.express_price);
	}

	public void setCallback(Callback<Integer> callback) {
		this.callback = callback;
	}
	
	/**
	 * The setters write the string exactly as given into the field.
	 */
	public void setDeliverDistance(String deliverDistance) {
		if (deliverDistanceEdit != null)
			deliverDistanceEdit.setText(deliverDistance);
	}
	
	public void setOrderMessageChecked(boolean checked) {
		if (orderMessageCheckBox != null)
			orderMessageCheckBox.setChecked(checked);
	}
	
	public void setBeginDeliverPrice(String beginDeliverPrice) {
		if (beginDeliverPriceEdit != null)
			beginDeliverPriceEdit.setText(beginDeliverPrice);
	}
	
	public void setDeliverChecked(boolean checked) {
		if (deliverCheckBox != null)
			deliverCheckBox.setChecked(checked);
	}
	
	public boolean isOrderMessageChecked() {
		return orderMessageCheckBox != null ? orderMessageCheckBox.isChecked() : false;
	}
	
	public void setDeliverPrice(String deliverPrice) {
		if (deliverPriceEdit != null)
			deliverPriceEdit.setText(deliverPrice);
	}
	
	public void setAcceptExpressChecked(boolean checked) {
		if (acceptExpressCheckBox != null)
			acceptExpressCheckBox.setChecked(checked);
	}
	
	public boolean isDeliverChecked() {
		return deliverCheckBox != null ? deliverCheckBox.isChecked() : false;
	}
	
	/**
	 * The getters return the field text untrimmed and unparsed, so the caller must convert and
	 * check numbers itself.
	 */
	public String getDeliverDistance() {
		return deliverDistanceEdit != null ? deliverDistanceEdit.getText().toString() : "";
	}
	
	public void setExpressPrice(String expressPrice) {
		if (expressPriceEdit != null)
			expressPriceEdit.setText(expressPrice);
	}
	
	public String getBeginDeliverPrice() {
		return beginDeliverPriceEdit != null ? beginDeliverPriceEdit.getText().toString() : "";
	}
	
	public String getDeliverPrice() {
		return deliverPriceEdit != null ? deliverPriceEdit.getText().toString() : "";
	}
	
	public boolean isAcceptExpressChecked() {
		return acceptExpressCheckBox != null ? acceptExpressCheckBox.isChecked() : false;
	}
	
	public String getExpressPrice() {
		return expressPriceEdit != null ? expressPriceEdit.getText().toString() : "";
	}
	
	@Override
	public void onClick(View view) {
		// Only the save button and the order-message checkbox reach this method.
		if (callback != null)
			callback.accept(view.getId());
	}

}
