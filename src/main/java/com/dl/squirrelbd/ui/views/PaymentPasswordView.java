/*
 * Builds the payment-password menu. Four tappable entries (pay without password, forget, modify,
 * set) each send their view id through one Callback, and the receiver tells them apart by that id.
 * The caller also decides what appears: the set and modify sections and the top divider are
 * switched by booleans, and the status next to the no-password entry is filled in with
 * setNonPaymentStatus.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class PaymentPasswordView implements View.OnClickListener, PageView {

    LayoutInflater inflater;
    View rootView = null;

    TextView nonPaymentPasswordText;
    TextView forgetPasswordText;
    TextView modifyPasswordText;
    TextView setPasswordText;
    TextView nonPaymentStatusText;
    LinearLayout setPasswordLayout;
    LinearLayout modifyPasswordLayout;
    View topLine;

    Callback<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        rootView = this.inflater.inflate(R.layout.fragment_wallet_payment_password, container, false);
        nonPaymentPasswordText = (TextView) rootView.findViewById(R.id.non_payment_password);
        nonPaymentPasswordText.setOnClickListener(this);
        forgetPasswordText = (TextView) rootView.findViewById(R.id.forget_payment_password);
        forgetPasswordText.setOnClickListener(this);
        modifyPasswordText = (TextView) rootView.findViewById(R.id.modify_payment_password);
        modifyPasswordText.setOnClickListener(this);
        setPasswordText = (TextView) rootView.findViewById(R.id.set_payment_password);
        setPasswordText.setOnClickListener(this);
        nonPaymentStatusText = (TextView) rootView.findViewById(R.id.non_payment_status);
        setPasswordLayout = (LinearLayout) rootView.findViewById(R.id.set_payment_password_layout);
        modifyPasswordLayout = (LinearLayout) rootView.findViewById(R.id.modify_payment_password_layout);
        topLine = rootView.findViewById(R.id.top_line);
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void setNonPaymentStatus(String status) {
        nonPaymentStatusText.setText(status);
    }

    public void setSetPasswordVisible(boolean visible) {
        // false maps to GONE rather than INVISIBLE, so a hidden section also gives up its space in
        // the layout.
        setPasswordLayout.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    public void setModifyPasswordVisible(boolean visible) {
        modifyPasswordLayout.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    public void setTopLineVisible(boolean visible) {
        // Uses the same true/false to VISIBLE/GONE mapping as the two section toggles above.
        topLine.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the four text entries are registered here; the status text and the layouts send no
        // clicks.
        if (listener != null) {
            listener.accept(v.getId());
        }
    }
}
