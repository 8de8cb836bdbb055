/*
 * Shows the pay screen. inflate finds the amount and shipment texts, the payment radio group and
 * the pay button, and hides the balance radio. A pay-button tap sends the button's view id to the
 * callback, and the caller can then read the chosen channel with getCheckedPaymentId.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class PayViewHolder implements PageView {
    View rootView = null;
    TextView realPayText;
    TextView shipmentText;
    RadioGroup paymentGroup;
    Button payButton;
    RadioButton balanceRadio;
    Callback<Integer> callback;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.fragment_pay, parent, false);
        realPayText = (TextView) rootView.findViewById(R.id.firm_order_real_pay_textview);
        balanceRadio = (RadioButton) rootView.findViewById(R.id.balance_radio);
        // The balance radio is hidden on this screen. Hiding it does not uncheck it.
        balanceRadio.setVisibility(View.GONE);
        paymentGroup = (RadioGroup) rootView.findViewById(R.id.other_payment_group);
        payButton = (Button) rootView.findViewById(R.id.firm_order_pay_button);
        shipmentText = (TextView) rootView.findViewById(R.id.firm_order_pay_shipment_textview);
        payButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Taps made while no callback is set are dropped.
                    callback.accept(v.getId());
                }

            }
        });

    }

    public void setCallback(Callback<Integer> callback) {
        this.callback = callback;
    }

    public void setRealPay(String realPay) {
        realPayText.setText(realPay);
    }

    public int getCheckedPaymentId() {
        // RadioGroup returns -1 when no radio is checked, so the caller must handle the case where
        // no channel is chosen.
        return paymentGroup.getCheckedRadioButtonId();
    }

    public void setShipment(String shipment) {
        shipmentText.setText(shipment);
    }
}
