/*
 * Binds the product detail page: an image pager with a circle indicator, a specification list
 * inside a ScrollView, name and price texts, and a quantity stepper. User input goes to one
 * Callback<Integer>. Quantity changes send the new count, while the purchase button, cart button
 * and name area send their view ids, so counts and ids share one channel. Setters fill in name,
 * prices, discount and purchase limit. setEventVisible shows or hides the event price and discount
 * together. inflate must run first, as every field is set there.
 */
package com.dl.squirrelbd.ui.views;

import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.customerview.AddSubView;
import com.dl.squirrelbd.ui.customerview.CirclePageIndicator;
import com.dl.squirrelbd.ui.customerview.ListViewForScrollView;

/**
 * 商品信息页面
 */
public class ProductInfoView implements PageView {
    View rootView = null;
    ViewPager pager;
    CirclePageIndicator indicator;
    ListViewForScrollView listView;
    ScrollView scrollView;
    LinearLayout nameLayout;
    TextView nameText;
    Button purchaseButton;
    Button cartButton;
    TextView strikePriceText;
    TextView purchasePriceText;
    TextView eventPriceText;
    TextView discountText;
    AddSubView addSubView;
    LinearLayout addSubLayout;
    /**
     * Receiver for all events on this page. Every handler checks it for null, so events before
     * setListener are dropped.
     */
    Callback<Integer> listener;
    TextView countText;

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_product_info, container, false);
        pager = (ViewPager) rootView.findViewById(R.id.product_info_viewpager);
        // Keeps up to three pages on each side of the current one alive, so images already loaded
        // are not rebuilt when swiping back and forth.
        pager.setOffscreenPageLimit(3);

        indicator = (CirclePageIndicator) rootView.findViewById(R.id.product_info_indicator);

        listView = (ListViewForScrollView) rootView.findViewById(R.id.product_info_listview);
        scrollView = (ScrollView) rootView.findViewById(R.id.product_info_scrollview);

        nameLayout = (LinearLayout) rootView.findViewById(R.id.product_info_name_layout);
        nameText = (TextView) rootView.findViewById(R.id.product_info_name_textview);

        strikePriceText = (TextView) rootView.findViewById(R.id.product_info_price_textview);
        purchaseButton = (Button) rootView.findViewById(R.id.purchase_button);
        cartButton = (Button) rootView.findViewById(R.id.shopping_cart_button);

        purchasePriceText = (TextView) rootView.findViewById(R.id.product_purchase_price_textview);
        eventPriceText = (TextView) rootView.findViewById(R.id.product_info_event_price_textview);
        discountText = (TextView) rootView.findViewById(R.id.event_product_discount);

        // A ScrollView scrolls to bring a focused child into view. Keeping the embedded list
        // unfocusable stops the page jumping to the list when it opens.
        listView.setFocusable(false);

        addSubLayout = (LinearLayout) rootView.findViewById(R.id.product_info_addandsubview_layout);
        // The stepper is created in code with the container's context and added to its placeholder
        // layout, so container must not be null here.
        addSubView = new AddSubView(container.getContext(), 1);
        addSubLayout.addView(addSubView);

        countText = (TextView) rootView.findViewById(R.id.product_count_textview1);

        addSubView.setOnNumChangeListener(new AddSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int num) {
                if (listener != null) {
                    // Sends the new quantity itself, for example 3, not a view id.
                    listener.accept(num);
                }
            }
        });

        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });

        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });

        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
    }

    @Override
    public View getView() {
        return rootView;
    }

    public int getNum() {
        // Reads the stepper's current quantity directly, so it reflects taps even if no listener
        // is set.
        return addSubView.getNum();
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        // The adapter is set before the indicator is bound, so the indicator sees the pages when
        // it attaches to the pager.
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void setEventVisible(boolean visible) {
        if (visible) {
            eventPriceText.setVisibility(View.VISIBLE);
            discountText.setVisibility(View.VISIBLE);
        } else {
            eventPriceText.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);
        }

    }

    public void setName(String name) {
        nameText.setText(name);
    }

    /**
     * Adds strike-through to the strike price's paint flags, drawing a line across the text.
     */
    public void strikeThroughPrice() {
        // OR-ing keeps the existing flags such as anti-aliasing, and repeated calls leave the
        // flags unchanged.
        strikePriceText.getPaint().setFlags(strikePriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setNumber(int startNum) {
        // Same effect as setNum: both pass the value to the stepper.
        addSubView.setNum(startNum);
    }

    public void setNum(int num) {
        addSubView.setNum(num);
    }

    public void setStrikePrice(String price) {
        strikePriceText.setText(price);
    }

    public void setEventPrice(String price) {
        eventPriceText.setText(price);
    }

    public void hideFinalPrice() {
        purchasePriceText.setVisibility(View.GONE);
    }

    public void setLimitCount(int count) {
        // For a count of 2 this shows "(每人限购2件)".
        countText.setText("(每人限购" + count + "件)");
    }

    public void setFinalPrice(String price) {
        purchasePriceText.setText(price);
    }

    public void setDiscount(String discount) {
        discountText.setText(discount);
    }
}
