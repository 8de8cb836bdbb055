/*
 * Binds one order line in the order-confirmation list. inflate() builds the item_firm_order layout
 * and caches its image and four text views, and the setters then push caller-supplied strings and
 * images into them. inflate() must run before any setter, because until then every widget field is
 * null; getView() also returns null until then.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.util.CommonUtils;

public class FirmOrderItemView implements PageView {

    View view = null;
    ImageView imageView;
    TextView nameTextView;
    TextView priceTextView;
    TextView countTextView;
    TextView rebateTextView;

    @Override
    public View getView() {
        return view;
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        // Passing false returns the row unattached while still using container for its layout
        // params, as list adapters expect.
        view = inflater.inflate(R.layout.item_firm_order, container, false);
        imageView = (ImageView) view.findViewById(R.id.firm_order_item_imageview);
        nameTextView = (TextView) view.findViewById(R.id.firm_order_item_name_textview);
        priceTextView = (TextView) view.findViewById(R.id.firm_order_item_price_textview);
        countTextView = (TextView) view.findViewById(R.id.firm_order_item_count_textview);
        rebateTextView = (TextView) view.findViewById(R.id.firm_order_item_rebate);
    }

    public void loadImage(String urlString) {
        // Loads the image at the given URL through CommonUtils, with the hint_image drawable
        // passed alongside it.
        CommonUtils.displayImage(urlString, imageView, R.drawable.hint_image);
    }

    /**
     * Applies any View visibility constant (VISIBLE, INVISIBLE or GONE) to the rebate text only.
     */
    public void setRebateVisibility(int visibility) {
        rebateTextView.setVisibility(visibility);
    }

    public void setName(String name) {
        nameTextView.setText(name);
    }

    public void setPrice(String price) {
        priceTextView.setText(price);
    }

    public void setCount(String count) {
        countTextView.setText(count);
    }

    public void setRebate(String rebate) {
        rebateTextView.setText(rebate);
    }
}
