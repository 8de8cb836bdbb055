/*
 * Builds one phone product row. inflate finds the image, name, price, sold and stock views and
 * strikes through the counter price once. The setters then write preformatted strings, and
 * loadImage hands the URL to CommonUtils.displayImage along with the goods image view.
 */
package com.dl.squirrelbd.ui.views;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.util.CommonUtils;

public class PhoneBriefItemViewHolder implements PageView {
    View rootView = null;

    ImageView goodsImage;
    TextView goodsNameText;
    TextView counterPriceText;
    TextView priceText;
    TextView soldText;
    TextView stockText;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.phonebrief_list_item, parent, false);

        goodsImage = (ImageView) rootView.findViewById(R.id.goods_image);
        goodsNameText = (TextView) rootView.findViewById(R.id.goods_name);
        counterPriceText = (TextView) rootView.findViewById(R.id.goods_counter_price);
        priceText = (TextView) rootView.findViewById(R.id.goods_price);
        soldText = (TextView) rootView.findViewById(R.id.phone_item_already_sold_text);
        stockText = (TextView) rootView.findViewById(R.id.phone_item_stock_text);
        // The strike-through flag is ORed into the existing paint flags, so flags that are already
        // set stay on. Setting STRIKE_THRU_TEXT_FLAG alone would clear them. This is done at
        // inflate, so a reused row keeps the strike.
        counterPriceText.getPaint().setFlags(counterPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void loadImage(String imageUrl) {
        // Needs inflate first, because goodsImage is null until then.
        CommonUtils.displayImage(imageUrl, goodsImage, R.drawable.hint_image);
    }

    public void setName(String name) {
        goodsNameText.setText(name);
    }

    public void setCounterPrice(String counterPrice) {
        counterPriceText.setText(counterPrice);
    }

    public void setPrice(String price) {
        priceText.setText(price);
    }

    public void setSold(String sold) {
        soldText.setText(sold);
    }

    public void setStock(String stock) {
        stockText.setText(stock);
    }
}
