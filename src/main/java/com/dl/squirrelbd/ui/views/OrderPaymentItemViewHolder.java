/*
 * Builds one row of the payment order list. inflate looks up the row's text views and handle
 * button, and the setters write adapter-supplied strings straight into them. A tap on the handle
 * button reports the row position set by setPosition to the registered Callback. Every setter
 * needs inflate to have run first, because the views are null until then.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class OrderPaymentItemViewHolder implements PageView {
    View rootView = null;
    TextView orderNameText;
    TextView statusText;
    TextView orderIdText;
    TextView numberText;
    TextView priceText;
    TextView totalPriceText;
    TextView dateText;
    Button handleButton;
    Callback<Integer> callback;
    /**
     * -1 marks a row that has not been bound yet. A tap before setPosition reports -1.
     */
    int position = -1;

    @Override
    public View getView() {
        return rootView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.item_order_payment_list, parent, false);
        orderNameText = (TextView) rootView.findViewById(R.id.tv_order_name);
        statusText = (TextView) rootView.findViewById(R.id.tv_order_status);
        orderIdText = (TextView) rootView.findViewById(R.id.tv_orderid);
        numberText = (TextView) rootView.findViewById(R.id.tv_number);
        priceText = (TextView) rootView.findViewById(R.id.tv_price);
        totalPriceText = (TextView) rootView.findViewById(R.id.tv_price_total);
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        handleButton = (Button) rootView.findViewById(R.id.bt_order_handle);
        handleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // callback and position are both read when the button is tapped, so either can be
                // set or changed after inflate.
                if (callback != null) {
                    callback.accept(position);
                }
            }
        });

    }

    public void setCallback(Callback<Integer> callback) {
        this.callback = callback;
    }

    public void setOrderName(String orderName) {
        orderNameText.setText(orderName);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE. A GONE button receives
     * no taps, so it reports nothing.
     */
    public void setHandleVisibility(int visibility) {
        handleButton.setVisibility(visibility);
    }

    public void setStatus(String status) {
        statusText.setText(status);
    }

    public void setOrderId(String orderId) {
        orderIdText.setText(orderId);
    }

    public void setNumber(String number) {
        numberText.setText(number);
    }

    public void setPrice(String price) {
        priceText.setText(price);
    }

    public void setTotalPrice(String totalPrice) {
        totalPriceText.setText(totalPrice);
    }

    public void setDate(String date) {
        dateText.setText(date);
    }
}
