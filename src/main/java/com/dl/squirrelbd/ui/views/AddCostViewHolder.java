/*
 * Builds and fills one list row for an add-cost order, showing its ID type, time, status, amount,
 * card number and payment text. inflate must run first, because it creates the row view and caches
 * every child widget the setters write to. The two buttons report the row's position field to the
 * alipay and cancel callbacks. Each callback is skipped while it is null.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class AddCostViewHolder implements ViewHolder {

    TextView idTypeText;
    TextView timeText;
    TextView statusText;
    TextView moneyText;
    TextView cardNumberText;
    TextView paymentText;
    LinearLayout footerLayout;
    Button alipayButton;
    Button cancelAlipayButton;

    View view = null;
    /**
     * Row index passed to both button callbacks; -1 means no row has been assigned.
     */
    int position = -1;
    Callback<Integer> alipayListener;
    Callback<Integer> cancelAlipayListener;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the caller decides where the row is added.
        view = inflater.inflate(R.layout.item_add_cost, container, false);
        idTypeText = (TextView)view.findViewById(R.id.item_add_cost_id_type_text);
        timeText = (TextView)view.findViewById(R.id.item_add_cost_time_text);
        statusText = (TextView)view.findViewById(R.id.item_add_cost_status_text);
        moneyText = (TextView)view.findViewById(R.id.item_add_cost_money_text);
        cardNumberText = (TextView)view.findViewById(R.id.item_add_cost_card_number_text);
        paymentText = (TextView)view.findViewById(R.id.item_add_cost_payment_text);
        footerLayout = (LinearLayout)view.findViewById(R.id.alipay_footer_layout);
        alipayButton = (Button)view.findViewById(R.id.item_add_cost_alipay);
        cancelAlipayButton = (Button)view.findViewById(R.id.item_add_cost_cancel_alipay);
        alipayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alipayListener != null) {
                    // Reads position at click time rather than at inflate time, so the field's
                    // value at the moment of the tap is what gets reported.
                    alipayListener.accept(AddCostViewHolder.this.position);
                }
            }
        });
        cancelAlipayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelAlipayListener != null) {
                    cancelAlipayListener.accept(AddCostViewHolder.this.position);
                }
            }
        });
    }

    public void setTime(String date) {
        timeText.setText(date);
    }

    /**
     * Applies the color together with the text, so each call fully replaces the previous status
     * look.
     */
    public void setStatus(String status, int color) {
        statusText.setTextColor(color);
        statusText.setText(status);
    }

    public void setMoney(String money) {
        moneyText.setText(money);
    }

    public void setCardNumber(String cardNumber) {
        cardNumberText.setText(cardNumber);
    }

    public void setPayment(String paymentString) {
        paymentText.setText(paymentString);
    }

    public void setIdType(String idType) {
        idTypeText.setText(idType);
    }
}
