/*
 * Builds an address edit form (city, detail address, name, phone, postcode, default flag) with a
 * save button. The class is itself the click listener for the save button and the city row, and it
 * forwards the clicked view id to one Callback, so the receiver tells saving from city selection
 * by id. Setters and most getters check their field for null, so before inflate they do nothing or
 * return an empty string or false. getCity has no such check and needs inflate first.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class MasterModifyView implements View.OnClickListener, PageView {
    View rootView = null;
    Callback<Integer> listener;

    Button saveButton;

    View cityLayout;
    TextView cityText;
    EditText addressInput;

    EditText nameInput;
    EditText phoneInput;
    EditText postcodeInput;

    CheckBox defaultCheck;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_master_modify, container, false);

        saveButton = (Button) rootView.findViewById(R.id.save_button);
        saveButton.setOnClickListener(this);

        cityLayout = rootView.findViewById(R.id.city_layout);
        // The city is not typed in: the row reports a click, and the chosen value is shown in
        // cityText through setCity.
        cityLayout.setOnClickListener(this);
        cityText = (TextView) rootView.findViewById(R.id.city_text);
        addressInput = (EditText) rootView.findViewById(R.id.detailaddress_text);

        nameInput = (EditText) rootView.findViewById(R.id.name_text);
        phoneInput = (EditText) rootView.findViewById(R.id.mobile_number_text);
        postcodeInput = (EditText) rootView.findViewById(R.id.postcode_text);
        defaultCheck = (CheckBox) rootView.findViewById(R.id.default_check);
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void setCity(String city) {
        if (cityText != null)
            cityText.setText(city);
    }

    // Once marked as default, the checkbox can no longer be unchecked here
    public void setDefaultChecked(boolean checked) {
        if (defaultCheck != null) {
            defaultCheck.setChecked(checked);
            // Only true disables the box. A later call with false unchecks it but leaves it
            // disabled if an earlier true disabled it.
            if (checked) {
                defaultCheck.setEnabled(false);
            }
        }
    }

    public String getCity() {
        // Unlike the other getters, this one trims the text and has no null check.
        return cityText.getText().toString().trim();
    }

    public void setAddress(String address) {
        if (addressInput != null)
            addressInput.setText(address);
    }

    public String getAddress() {
        // Address, name, phone and postcode are returned untrimmed, so surrounding spaces reach
        // the caller.
        return (addressInput != null) ? addressInput.getText().toString() : "";
    }

    public void setName(String name) {
        if (nameInput != null)
            nameInput.setText(name);
    }

    public String getName() {
        return (nameInput != null) ? nameInput.getText().toString() : "";
    }

    public void setPhone(String phone) {
        if (phoneInput != null)
            phoneInput.setText(phone);
    }

    public String getPhone() {
        return (phoneInput != null) ? phoneInput.getText().toString() : "";
    }

    public void setPostcode(String postcode) {
        if (postcodeInput != null)
            postcodeInput.setText(postcode);
    }

    public String getPostcode() {
        return (postcodeInput != null) ? postcodeInput.getText().toString() : "";
    }

    public boolean isDefault() {
        return (defaultCheck != null) ? defaultCheck.isChecked() : false;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.accept(v.getId());
        }
    }
}
