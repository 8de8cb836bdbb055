/*
 * Binds one row of the income-detail list. inflate() caches six text views. The setters then write
 * the name, time, source and type text directly, and format the price and reward amounts as
 * ¥-prefixed strings with two decimals. inflate() must run before any setter.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/** 
 * <p>描述       : 收入明细的列表项
 */
public class IncomeDetailItemView implements PageView{
    private View view = null;
    private int position = -1;
    private TextView nameTextView;
    private TextView timeTextView;
    private TextView sourceNameTextView;
    private TextView typeNameTextView;
    private TextView priceTextView;
    private TextView rewardTextView;
    /**
     * The pattern "0.00" prints at least one integer digit and exactly two decimals, e.g. 5
     * becomes 5.00 and 0.5 becomes 0.50. DecimalFormat's default HALF_EVEN rounding turns 1.005
     * into 1.00 and 1.015 into 1.02.
     */
    private DecimalFormat formatter = new DecimalFormat("0.00");

    @Override
    public View getView() {
        return view;
    }
    
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.item_income_detail, container, false);
        nameTextView = (TextView) view.findViewById(R.id.income_list_item_name);
        timeTextView = (TextView) view.findViewById(R.id.income_list_item_time);;
        sourceNameTextView = (TextView) view.findViewById(R.id.list_item_income_source_name);
        typeNameTextView = (TextView) view.findViewById(R.id.list_item_income_type_name);
        priceTextView = (TextView) view.findViewById(R.id.list_item_price);
        rewardTextView = (TextView) view.findViewById(R.id.list_item_reward);
    }
    
    public void setName(String name) {
        nameTextView.setText(name);
    }
    
    /**
     * A price of 12.3 is shown as ¥12.30.
     */
    public void setPrice(BigDecimal price) {
        String formater = formatter.format(price);
        priceTextView.setText("¥" +  formater);
    }
    
    public void setTime(String time) {
        timeTextView.setText(time);
    }
    
    /**
     * Uses the same formatting as setPrice, e.g. 0.456 shows as ¥0.46.
     */
    public void setReward(BigDecimal reward) {
        String formater = formatter.format(reward);
        rewardTextView.setText("¥" + formater);
    }
    
    public void setSourceName(String name) {
        sourceNameTextView.setText(name);
    }

    public void setTypeName(String name) {
        typeNameTextView.setText(name);
    }
    
}
