/*
 * Shows a city picker dialog whose OK button writes the picked location into the given AddressInfo
 * and then notifies the callback with the OK button id. The content view is set in the constructor
 * so the picker can be tied to this dialog at once. The button listeners are attached later, in
 * onCreate.
 */
package com.dl.squirrelbd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.AddressInfo;
import com.dl.squirrelbd.ui.customerview.CityPicker;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.OrderStatusUtils;

public class CityPickerDialog extends Dialog implements android.view.View.OnClickListener{

	private CityPicker cityPicker;
	Callback<Integer> callback;
	private AddressInfo addressInfo;
	public CityPickerDialog(Context context,AddressInfo addressInfo) {
		super(context);
		this.addressInfo=addressInfo;
		setTitle(OrderStatusUtils.getString(R.string.location_choose));
		setContentView(R.layout.dialog_city);
		cityPicker=(CityPicker)this.findViewById(R.id.citypicker);
		// Passes the dialog to the picker before the first show.
		cityPicker.setDialog(this);
	}
	public void setCallback(Callback<Integer> callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(View v) {
		// Only OK with a callback set fills addressInfo. Cancel, or OK without a callback, just
		// dismisses.
		if(R.id.citypicker_ok_button == v.getId()){
			
			if (null != callback) {
				cityPicker.setProvinceCode(addressInfo);
				callback.accept(R.id.citypicker_ok_button);   //确定
			}
		}
		dismiss();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button okButton = (Button) this.findViewById(R.id.citypicker_ok_button);
		okButton.setOnClickListener(this);
		Button cancelButton = (Button) this.findViewById(R.id.citypicker_cancel_button);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Shows the dialog only when the picker exists and its getCityShow returns true. Otherwise the
	 * call does nothing.
	 */
	public void show() {
		if(cityPicker!=null&&cityPicker.getCityShow())
		super.show();
	}
}
