/*
 * Fills one wallet row with an order time, an order number, a carrier name and a reward. Every
 * setter checks its view for null, so calls made before inflate are ignored rather than failing.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class WalletNumberItem implements PageView {
    View rootView = null;

    TextView orderTimeView = null;      // 订单时间
    TextView rewardView = null;         // 总收益
    TextView numberView = null;         // 单号
    TextView carrierView = null;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the caller places getView() itself.
        rootView = inflater.inflate(R.layout.item_wallet_number, container, false);

        orderTimeView = (TextView) rootView.findViewById(R.id.item_order_time);
        numberView = (TextView) rootView.findViewById(R.id.item_number);
        carrierView = (TextView) rootView.findViewById(R.id.item_carrier_name);
        rewardView = (TextView) rootView.findViewById(R.id.item_total_reward);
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

    public void setCarrierName(String name) {
        if (carrierView != null) {
            carrierView.setText(name);
        }
    }

    public void setReward(String reward) {
        if (rewardView != null) {
            // Puts the yuan sign U+00A5 in front of the text as given, so "12.50" shows as
            // "¥12.50". No formatting or rounding happens here.
            rewardView.setText("\u00A5" + reward);
        }
    }
}
