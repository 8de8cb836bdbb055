/*
 * Fills one goods row with an order time, a goods name, a deal price, a price-difference reward, a
 * quantity and a total reward. Each setter writes the given string with a fixed prefix or suffix.
 * Each does nothing if inflate has not run.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class WalletWareItem implements PageView {

    View rootView = null;

    TextView orderTimeView = null;          // 订单时间
    TextView wareNameView = null;           // 商品名称
    TextView tradePriceView = null;         // 成交价
    TextView differenceView = null;         // 差价收益
    TextView countView = null;              // 数量
    TextView totalView = null;              // 总收益

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the row is not added to container and the caller places
        // getView() itself.
        rootView = inflater.inflate(R.layout.item_wallet_ware, container, false);
        orderTimeView = (TextView) rootView.findViewById(R.id.item_order_time);
        wareNameView = (TextView) rootView.findViewById(R.id.item_ware_name);
        tradePriceView = (TextView) rootView.findViewById(R.id.item_trade_price);
        differenceView = (TextView) rootView.findViewById(R.id.item_difference_reward);
        countView = (TextView) rootView.findViewById(R.id.item_count);
        totalView = (TextView) rootView.findViewById(R.id.item_total_reward);
    }

    public void setOrderTime(String time) {
        if (orderTimeView != null) {
            orderTimeView.setText(time);
        }
    }

    public void setWareName(String name) {
        if (wareNameView != null) {
            wareNameView.setText(name);
        }
    }

    public void setTradePrice(String price) {
        if (tradePriceView != null) {
            // Money values get the yuan sign in front with no number formatting: "35.00" becomes
            // "¥35.00".
            tradePriceView.setText("\u00A5" + price);
        }
    }

    public void setDifferenceReward(String reward) {
        if (differenceView != null) {
            differenceView.setText("\u00A5" + reward);
        }
    }

    public void setCount(String count) {
        if (countView != null) {
            // The count gets the measure word 个 after it, so "3" shows as "3个".
            countView.setText(count + "个");
        }
    }

    public void setTotalReward(String reward) {
        if (totalView != null) {
            totalView.setText("\u00A5" + reward);
        }
    }
}
