/*
 * Shows the phone top-up screen: a grid of preset amounts, an amount field, a recharge button and
 * a main layout that can also be tapped. Each event reaches one Callback<Integer>. A grid tap
 * sends the item position, while the button and the main layout send their own view ids, so
 * positions and view ids arrive on the same channel. getAmount reads the typed amount when the
 * receiver needs it.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;

/**
 * 话费充值
 */
public class PhoneChargesView implements PageView {
    View rootView = null;
    GridView rechargeGrid;
    EditText amountEdit;
    TextView insufficientText;
    Button rechargeButton;
    LinearLayout mainLayout;
    /**
     * Receiver for all three events on this screen. Each handler checks it for null, so taps
     * before setListener are ignored.
     */
    Callback<Integer> listener;

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_phone_charges, container, false);
        rechargeGrid = (GridView) rootView.findViewById(R.id.phone_charges_gridview);
        amountEdit = (EditText) rootView.findViewById(R.id.phone_charges_edittext);

        insufficientText = (TextView) rootView.findViewById(R.id.insufficient_balance_textview);
        rechargeButton = (Button) rootView.findViewById(R.id.immediate_recharge_button);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.charges_main_layout);

        rechargeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Sends the grid position, for example 2 for the third preset amount, as
                    // opposed to a view id.
                    listener.accept(position);
                }
            }
        });

        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Taps on the main layout are reported by its id, so the receiver can react to
                    // a tap anywhere on the page outside the other controls.
                    listener.accept(v.getId());
                }
            }
        });
    }

    @Override
    public View getView() {
        return rootView;
    }

    public String getAmount() {
        // Trimmed text, which may be empty. It is not parsed here, so the receiver must check that
        // it is a number.
        return amountEdit.getText().toString().trim();
    }

    public void setAdapter(BaseAdapter adapter) {
        rechargeGrid.setAdapter(adapter);
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }
}
