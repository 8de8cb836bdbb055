/*
 * Binds one set-meal row with a name, image, price and reward. setCompact switches between two
 * layouts: one shows the reward block with vertically centered prices, the other hides it and pins
 * the prices to the top. Prices arrive as strings and only get a yuan sign, while the reward
 * arrives as a BigDecimal and is formatted here.
 */
package com.dl.squirrelbd.ui.views;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.util.CommonUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class SetmealItemView implements ViewHolder {
    private View root = null;
    private int position = -1;

    private ImageView image;
    private TextView nameText, priceText;
    private TextView rewardText;
    private LinearLayout rewardLayout;
    private TextView priceTextLeft;

    /**
     * The pattern "0.00" always gives exactly two decimals and at least one integer digit.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    @Override
    public View getView() {
        return root;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        root = inflater.inflate(R.layout.item_setmeal, viewGroup, false);
        nameText = (TextView) root.findViewById(R.id.item_setmeal_name_text);
        priceText = (TextView) root.findViewById(R.id.item_setmeal_price_text);
        image = (ImageView) root.findViewById(R.id.item_setmeal_image);
        rewardText = (TextView) root.findViewById(R.id.item_setmeal_reward_text);
        rewardLayout = (LinearLayout) root.findViewById(R.id.item_setmeal_reward_layout);
        priceTextLeft = (TextView) root.findViewById(R.id.item_setmeal_price_text_left);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setReward(BigDecimal b) {
        // For example, 12.5 becomes "12.50" and 0.3 becomes "0.30", shown as "¥12.50" and "¥0.30".
        String rewardString = priceFormat.format(b);
        rewardText.setText("¥" + rewardString);
    }

    public void setCompact(boolean compact) {
        if (compact) {
            rewardLayout.setVisibility(View.GONE);
            priceTextLeft.setGravity(Gravity.TOP);
            // setPadding works in pixels, so this is 10 px of top padding, not 10 dp.
            priceTextLeft.setPadding(0, 10, 0, 0);
            priceText.setGravity(Gravity.TOP);
            priceText.setPadding(0, 10, 0, 0);
        } else {
            // This branch leaves the padding as it is, so a recycled view that was compact keeps
            // its 10 px top padding.
            rewardLayout.setVisibility(View.VISIBLE);
            priceTextLeft.setGravity(Gravity.CENTER_VERTICAL);
            priceText.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    public void setImage(String imageUrl) {
        CommonUtils.displayImage(imageUrl, image, R.drawable.hint_image);
    }

    public void setPrice(String price) {
        priceText.setText("¥" + price);
    }
}
