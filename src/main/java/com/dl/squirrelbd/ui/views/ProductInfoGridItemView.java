/*
 * One option cell in a product-info grid: inflate() caches its text view, and select() and
 * deselect() swap its background drawable and text color between the checked and normal styles.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class ProductInfoGridItemView implements PageView {

    View view = null;
    TextView textView;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.item_product_info_grid, container, false);
        textView = (TextView) view.findViewById(R.id.item_product_grid_text);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Reads the color through the view's context, so inflate() must have run. Each style method
     * sets both background and color, so calling either one fully applies that style.
     */
    public void select() {
        textView.setBackgroundResource(R.drawable.product_info_checked);
        textView.setTextColor(view.getContext().getResources().getColor(R.color.base_title_bg));
    }

    public void deselect() {
        textView.setBackgroundResource(R.drawable.product_info_normal);
        textView.setTextColor(view.getContext().getResources().getColor(R.color.settings_font_color));
    }
}
