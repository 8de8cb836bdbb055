/*
 * Shows a single text field with a submit button. Tapping submit forwards the button's view id to
 * the Callback if one is set. The caller then reads the field with getCode, which needs inflate to
 * have run first.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dl.squirrelbd.R;

public class PaymentLoginPasswordPage implements PageView {
    View rootView = null;

    Button submitButton;
    EditText codeEdit;

    Callback<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_payment_set_by_loginpassword, container, false);
        submitButton = (Button) rootView.findViewById(R.id.bank_card_add_ok);
        codeEdit = (EditText) rootView.findViewById(R.id.wallet_bank_card_add_card_signcode);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    /**
     * Returns the raw text as typed, untrimmed and possibly empty.
     */
    public String getCode() {
        return codeEdit.getText().toString();
    }
}
