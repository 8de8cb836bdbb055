/*
 * Fills one reward row with an order time, an order number, a type, a price and a total reward. It
 * also has a price section whose visibility the caller controls. The text setters check for null
 * and do nothing before inflate.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class WalletRewardItem implements PageView {
    View rootView = null;

    TextView orderTimeView = null;      // 订单时间
    TextView priceView = null;
    TextView numberView = null;         // 单号
    TextView typeView = null;
    TextView totalView = null;          // 总收益
    /**
     * Wraps the price, so setPriceVisibility shows or hides it as one unit.
     */
    LinearLayout priceLayout = null;

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Unlike the text setters, this has no null check and needs inflate to have run. It takes any
     * View visibility constant, such as GONE to drop the price section.
     */
    public void setPriceVisibility(int visibility) {
        priceLayout.setVisibility(visibility);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.item_wallet_reward, container, false);
        orderTimeView = (TextView)rootView.findViewById(R.id.item_order_time);
        numberView = (TextView)rootView.findViewById(R.id.item_number);
        typeView = (TextView)rootView.findViewById(R.id.item_type);
        priceView = (TextView)rootView.findViewById(R.id.item_price);
        totalView = (TextView)rootView.findViewById(R.id.item_total_reward);
        priceLayout = (LinearLayout) rootView.findViewById(R.id.item_price_layout);
    }

    public void setOrderTime(String time) {
        if (orderTimeView != null) {
            orderTimeView.setText(time);
        }
    }

    public void setNumber(String number) {
        if (numberView != null) {
            numberView.setText(number);
        }
    }

    public void setType(String type) {
        if (typeView != null) {
            typeView.setText(type);
        }
    }

    public void setPrice(String price) {
        if (priceView != null) {
            // Price and total both get the yuan sign prefix, so "8" shows as "¥8".
            priceView.setText("\u00A5" + price);
        }
    }

    public void setTotalReward(String reward) {
        if (totalView != null) {
            totalView.setText("\u00A5" + reward);
        }
    }
}
