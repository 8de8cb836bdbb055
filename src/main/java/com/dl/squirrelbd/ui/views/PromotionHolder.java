/*
 * Binds one promotion list item, showing its name and its price formatted as "¥" plus two
 * decimals. It also keeps a position set by the caller.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PromotionHolder implements PageView {
    private View rootView = null;
    private TextView nameText;
    private TextView priceText;
    /**
     * -1 until setPosition assigns an index.
     */
    private int position = -1;
    private DecimalFormat priceFormat = new DecimalFormat("0.00");


    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.item_promotion, container, false);
        nameText = (TextView) rootView.findViewById(R.id.item_promotion_name_text);
        priceText = (TextView) rootView.findViewById(R.id.item_promotion_price_text);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setPrice(BigDecimal price) {
        // For example, a price of 8 displays as "¥8.00".
        String current = priceFormat.format(price);
        priceText.setText("¥" + current);
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
