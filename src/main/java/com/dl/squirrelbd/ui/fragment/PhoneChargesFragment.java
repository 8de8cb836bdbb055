/*
 * Lets the user pick one of six fixed recharge amounts and enter a phone number, then checks the
 * input and opens the payment screen with a PhoneRecharge extra. onBindVu fills the label list,
 * wraps it in a selectable adapter and gives the presenter both the adapter and one click
 * callback. That callback receives either a view id or a list position, and a picked position sets
 * selectedAmount, which submitRecharge later reads.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.PhoneRecharge;
import com.dl.squirrelbd.ui.OtherPaymentActivity;
import com.dl.squirrelbd.ui.adapter.SelectableStringAdapter;
import com.dl.squirrelbd.ui.views.PhoneChargesView;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneChargesFragment extends BasePresenterFragment<PhoneChargesView>{

	/**
	 * Positions 0 to 5 of this list index both the adapter rows and the label parsed when a row is
	 * clicked, so the order added in initAmountLabels is the order shown.
	 */
	private List<String> amountLabels = new ArrayList<>();
	private SelectableStringAdapter chargesAdapter;
	/**
	 * Stays 0 until a row is clicked, and submitRecharge treats 0 as "no amount chosen".
	 */
	private int selectedAmount;
	
	private void initAmountLabels() {
		amountLabels.add(getString(R.string.phone_charges_ten));
		amountLabels.add(getString(R.string.phone_charges_twenty));
		amountLabels.add(getString(R.string.phone_charges_thirty));
		amountLabels.add(getString(R.string.phone_charges_fifty));
		amountLabels.add(getString(R.string.phone_charges_one_handred));
		amountLabels.add(getString(R.string.phone_charges_two_handred));
	}
	
	public static PhoneChargesFragment newInstance() {
		PhoneChargesFragment fragment = new PhoneChargesFragment();
		return fragment;
	}
	
	@Override
	protected Class<PhoneChargesView> getPresenterClass() {
		return PhoneChargesView.class;
	}

	@Override
	protected void onBindVu() {
		initAmountLabels();
        chargesAdapter = new SelectableStringAdapter(amountLabels);
		presenter.setAdapter(chargesAdapter);
		presenter.setListener(clickListener);
	}
	
	ValueCallback2<Integer> clickListener = new ValueCallback2<Integer>() {
		@Override
		public void accept(Integer t) {
			// View ids are checked first, so any other integer that arrives here is taken as an
			// adapter position and must be a valid index into amountLabels.
			if (t == R.id.immediate_recharge_button) {
				submitRecharge();
			} else if (t == R.id.charges_main_layout){
				CommonUtils.hideKeyboard(presenter.getView());
			} else {
				CommonUtils.hideKeyboard(presenter.getView());
            	chargesAdapter.setSelectedPosition(t);
            	String str = amountLabels.get(t);
				// Drops the label's last character (its unit) and trims before parsing, so a label
				// like "50 X" gives "50 " and then 50; a label whose remaining text is not an
				// integer throws NumberFormatException.
				selectedAmount = Integer.valueOf(str.substring(0, str.length() - 1).trim());
            	chargesAdapter.notifyDataSetChanged();
			}
		}
	};
	
	/**
	 * Checks run in order: empty number, then number format, then amount chosen. Only the first
	 * failing check shows a toast, and the payment screen opens only when all three pass.
	 */
	private void submitRecharge() {
		// 手机号为空提示
        if (TextUtils.isEmpty(presenter.getAmount())) {
            ToastUtils.showLongToast(getString(R.string.phone_number_null_notice));
            // 不是手机号提示
        } else if (!CommonUtils.isPhoneNumber(presenter.getAmount())) {
            ToastUtils.showLongToast(getString(R.string.phone_number_error));
        } else if (selectedAmount == 0) {
            ToastUtils.showLongToast(getString(R.string.choose_amount));
        } else {
        	PhoneRecharge phoneRecharge = new PhoneRecharge();
        	phoneRecharge.setAmount(selectedAmount);
        	// presenter.getAmount() holds the entered phone number here; it is the same value the
        	// two checks above tested.
        	phoneRecharge.setNumber(presenter.getAmount());
            Intent intent = new Intent(getActivity(), OtherPaymentActivity.class);
            // OtherPaymentActivity reads the "payParam" and "payKey" extras, so these keys and the
            // PHONECHARGES value must match what it expects.
            intent.putExtra("payParam", phoneRecharge);
            intent.putExtra("payKey", OtherPaymentActivity.ShowLayout.PHONECHARGES);
			startActivity(intent);
        }
	}
	
}
