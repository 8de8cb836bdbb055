/*
 * Shows the recharge page with a radio group of payment types, a back button and a frame that
 * receives content. Radio changes and back clicks both go to one Integer callback as the checked
 * radio id or the clicked view id, so the caller tells them apart by id. setTitle changes the
 * header text, and getContainerId gives the frame's id for loading content.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.util.LogUtil;

public class RechargePaymentView implements PageView {
	
	private static final String TAG = RechargePaymentView.class.getSimpleName();
	View rootView = null;
	RadioGroup paymentGroup;
	FrameLayout container;
	Callback<Integer> callback;
	ImageButton leftButton;
	TextView titleText;
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.activity_recharge_payment, container, false);
		this.container = (FrameLayout) rootView.findViewById(R.id.recharge_container);
		
		paymentGroup = (RadioGroup) rootView.findViewById(R.id.payment_group);
		paymentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (callback != null) {
					// The callback runs before the switch, so it is called even for an id the
					// switch does not know.
					callback.accept(checkedId);
				}
				
				// The known radio cases do nothing here; only an unknown id is logged.
				switch (checkedId) {
				case R.id.phone_charges_radio:
					break;
				case R.id.life_payment_radio:
					break;
				case R.id.game_recharge_radio:
					break;
				default:
					LogUtil.log(TAG, "Unknown radio group id...");
					break;
				}
			}
		});
		
		leftButton = (ImageButton) rootView.findViewById(R.id.recharge_left_button);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.accept(v.getId());
				}
			}
		});
		
		titleText = (TextView) rootView.findViewById(R.id.recharge_title_textview);
	}

	public void setCallback(Callback<Integer> callback) {
		this.callback = callback;
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	/**
	 * Reads the id from the inflated frame, so this throws a NullPointerException if inflate has
	 * not run.
	 */
	public int getContainerId() {
		return this.container.getId();
	}
}
