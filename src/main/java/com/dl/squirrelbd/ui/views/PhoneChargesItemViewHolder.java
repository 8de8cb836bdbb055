/*
 * Builds one selectable top-up option tile. setChecked switches the text view's background
 * drawable and text colour between a checked style and a normal style, rather than using a radio
 * button.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class PhoneChargesItemViewHolder implements PageView {
    View rootView = null;
    TextView radioText;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.item_phone_charges, parent, false);
        radioText = (TextView) rootView.findViewById(R.id.item_phone_charges_radio);
    }

    public void setText(String text) {
        radioText.setText(text);
    }

    public void setChecked(boolean isChecked) {
        // Both branches set both the background and the colour, so the tile fully reflects the
        // last setChecked call, whatever state a reused view had.
        if (isChecked) {
            radioText.setBackgroundResource(R.drawable.product_info_checked);
            radioText.setTextColor(rootView.getContext().getResources().getColor(R.color.base_title_bg));
        } else {
            radioText.setBackgroundResource(R.drawable.product_info_normal);
            radioText.setTextColor(rootView.getContext().getResources().getColor(R.color.settings_font_color));
        }
    }
}
