/*
 * Inflates one display item for a phone number: an image, the number, and two price labels for a
 * single card and a contract card. Values arrive as finished strings or a drawable resource id, so
 * formatting is the caller's job, and every setter needs inflate first.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class NumberDisplayView implements PageView {

    View rootView = null;

    ImageView imageView;
    TextView phoneText;
    TextView singleCardPriceText;
    TextView contractCardPriceText;

    @Override
    public View getView() {
        return rootView;
    }

    public void setImage(int resId) {
        // resId must be a drawable resource id; it is passed straight to setImageResource.
        imageView.setImageResource(resId);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.item_number_display, container, false);
        imageView = (ImageView) rootView.findViewById(R.id.phonenum_image);
        phoneText = (TextView) rootView.findViewById(R.id.phonenum_text);
        singleCardPriceText = (TextView) rootView.findViewById(R.id.single_card_price_text);
        contractCardPriceText = (TextView) rootView.findViewById(R.id.contract_card_price_text);
    }

    public void setPhone(String phone) {
        phoneText.setText(phone);
    }

    public void setSingleCardPrice(String singleCardPrice) {
        singleCardPriceText.setText(singleCardPrice);
    }

    public void setContractCardPrice(String contractCardPrice) {
        contractCardPriceText.setText(contractCardPrice);
    }
}
