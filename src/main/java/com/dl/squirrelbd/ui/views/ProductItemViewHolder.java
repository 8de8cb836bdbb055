/*
 * Fills one goods row in an event list: image, name, counter price, price, event price with an
 * optional discount, remaining count, a sold-out badge and an optional rebate line. inflate must
 * run first, because it caches the widgets and sets strike-through on the price and counter price.
 * The text setters write values as given. The rebate and discount setters hide their view for an
 * empty string instead of showing blank text.
 */
package com.dl.squirrelbd.ui.views;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.util.CommonUtils;

public class ProductItemViewHolder implements ViewHolder {

    ImageView goodsImage;
    TextView goodsName;
    TextView counterPrice;
    TextView price;
    TextView eventPrice;
    TextView eventPriceDiscount;
    TextView eventGoodsLeft;
    ImageView soldOutImage;

    LinearLayout rebateLayout;
    TextView rebateText;
    
    View view = null;

    @Override
    public View getView() {
        return view;
    }

    /**
     * This sets the right margin and sets the other margins to 0. dp is converted
     * to px with rounding: density 1.5 and margin 5 give 7.5 + 0.5 = 8 px.
     */
    public void setNameMarginRight(int margin) {
         // The cast assumes the name's parent in the layout is a LinearLayout; any other parent
         // throws a ClassCastException.
         LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) goodsName.getLayoutParams();
         float scale = goodsName.getResources().getDisplayMetrics().density;
         layoutParams.setMargins(0, 0, (int)(scale * margin + 0.5f), 0);
         // Setting the params again makes the view lay out with the new margin.
         goodsName.setLayoutParams(layoutParams);
    }
    
    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.list_event_goods_item, container, false);
        goodsImage = (ImageView)view.findViewById(R.id.goods_image);
        goodsName = (TextView)view.findViewById(R.id.goods_name);
        counterPrice = (TextView)view.findViewById(R.id.goods_counter_price);
        price = (TextView)view.findViewById(R.id.goods_price);
        eventPrice = (TextView)view.findViewById(R.id.event_goods_price);
        eventPriceDiscount = (TextView)view.findViewById(R.id.event_goods_price_discount);
        // Strike-through is added to the paint's existing flags.
        price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        counterPrice.getPaint().setFlags(counterPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        eventGoodsLeft = (TextView)view.findViewById(R.id.event_goods_left);
        soldOutImage = (ImageView)view.findViewById(R.id.goods_sold_out_image);
        rebateLayout = (LinearLayout)view.findViewById(R.id.rebate_discount_one_layout);
        rebateText = (TextView)view.findViewById(R.id.purchasing_goods_one_rebate_text);
    }

    public void setRebate(String rebate) {
        // rebate must not be null, since isEmpty on null throws. An empty string hides the whole
        // rebate layout, not just the text.
        if (rebate.isEmpty()) {
            rebateLayout.setVisibility(View.GONE);
        }
        else {
            rebateLayout.setVisibility(View.VISIBLE);
            rebateText.setText(rebate);
        }
    }
    
    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setSoldOutVisibility(int visibility) {
        soldOutImage.setVisibility(visibility);
    }

    public void setImage(String url) {
        CommonUtils.displayImage(url, goodsImage, R.drawable.hint_image);
    }

    public void setLeftCount(int count) {
        // Concatenating with an empty string turns the int into its decimal text, for example 12
        // into "12". Passing the int alone to setText would be taken as a string resource id.
        eventGoodsLeft.setText(count + "");
    }

    public void setName(String name) {
        goodsName.setText(name);
    }

    public void setCounterPrice(String price) {
        counterPrice.setText(price);
    }

    public void setPrice(String curPrice) {
        price.setText(curPrice);
    }

    public void setEventPrice(String curPrice) {
        eventPrice.setText(curPrice);
    }

    public void setEventPriceDiscount(String curDiscount) {
        // Follows the same rule as setRebate: the string must be non-null, and an empty string
        // hides the discount view.
        if (curDiscount.isEmpty()) {
            eventPriceDiscount.setVisibility(View.GONE);
        }
        else {
            eventPriceDiscount.setVisibility(View.VISIBLE);
            eventPriceDiscount.setText(curDiscount);
        }
    }

}
