/*
 * Shows one selectable bank row with a radio button, a bank id and a bank name. The setters write
 * straight into the views with no null checks, so inflate must come first. Nothing here reacts to
 * the radio button, so the caller decides which row is checked.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class BankCardRowItem implements PageView {
    View rootView = null;

    RadioButton radioView;
    TextView idView;
    TextView nameView;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.item_bank_card, container, false);
        radioView = (RadioButton) rootView.findViewById(R.id.item_bank_card_radio);
        idView = (TextView) rootView.findViewById(R.id.item_bank_id_text);
        nameView = (TextView) rootView.findViewById(R.id.item_bank_name_text);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setChecked(boolean checked) {
        radioView.setChecked(checked);
    }

    public void setBankId(String bankId) {
        idView.setText(bankId);
    }
}
