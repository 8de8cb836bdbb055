/*
 * Shows one tariff entry inflated from item_broadband_tariff_display: an image set by resource id,
 * a display name, a price, and an award line whose label and text are shown or hidden together.
 * inflate must run before any setter.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class TariffItem implements PageView {

    View rootView = null;

    ImageView tariffImage;
    TextView displayNameText, priceText, awardText, awardLabelText;


    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Takes a drawable resource id, not a URL.
     */
    public void setTariffImage(int resId) {
        tariffImage.setImageResource(resId);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup vgParent) {
        rootView = inflater.inflate(R.layout.item_broadband_tariff_display, vgParent, false);
        tariffImage = (ImageView) rootView.findViewById(R.id.tariff_image);
        displayNameText = (TextView) rootView.findViewById(R.id.tariff_display_name);
        priceText = (TextView) rootView.findViewById(R.id.tariff_display_price);
        awardText = (TextView) rootView.findViewById(R.id.tariff_display_award);
        awardLabelText = (TextView) rootView.findViewById(R.id.tariff_display_award_label);
    }

    public void setDisplayName(String name) {
        displayNameText.setText(name);
    }

    /**
     * The text is applied only when visible. Hiding with GONE keeps the old text and removes both
     * views from the layout, so showing them again needs the text passed anew.
     */
    public void setAwardVisible(String text, boolean isVisible) {
        if (isVisible) {
            awardLabelText.setVisibility(View.VISIBLE);
            awardText.setVisibility(View.VISIBLE);
            awardText.setText(text);
        } else {
            awardLabelText.setVisibility(View.GONE);
            awardText.setVisibility(View.GONE);
        }
    }

    public void setPrice(String tariffPrice) {
        priceText.setText(tariffPrice);
    }
}
