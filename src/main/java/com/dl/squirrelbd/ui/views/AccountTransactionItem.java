/*
 * Holds one row of a transaction list. inflate builds the row layout and caches its five text
 * fields, and the setters then fill those fields, so inflate must run before any setter.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class AccountTransactionItem implements PageView {

    private View view = null;

    private TextView projectText;
    private TextView timeText;
    private TextView balanceText;
    private TextView moneyText;
    private TextView contentText;

    private int index = -1;

    /**
     * Pattern "0.00" always gives two decimals and no grouping, so 1234.5 formats as "1234.50"; a
     * third decimal is rounded half-even, so 2.345 becomes "2.34".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("0.00");

    public AccountTransactionItem(){

    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so container only supplies layout parameters and the caller adds
        // the row itself.
        view = inflater.inflate(R.layout.item_account_transaction,container,false);
        projectText = (TextView)view.findViewById(R.id.item_a_t_project);
        timeText = (TextView)view.findViewById(R.id.item_a_t_time);
        balanceText = (TextView)view.findViewById(R.id.item_a_t_balance);
        moneyText = (TextView)view.findViewById(R.id.item_a_t_money);
        contentText = (TextView)view.findViewById(R.id.item_a_t_content);
    }

    public void setProject(String project){
        projectText.setText(project);
    }
    /**
     * Shows "¥" plus the two-decimal text, so 8 becomes "¥8.00".
     */
    public void setBalance(BigDecimal balance){
        String temp = moneyFormat.format(balance);
        balanceText.setText("¥"+temp);
    }

    public void setTime(String time){
        timeText.setText(time);
    }
    /**
     * Uses the same format as setBalance; DecimalFormat puts the minus sign inside, so -3.5 shows
     * as "¥-3.50".
     */
    public void setMoney(BigDecimal money){
        String temp = moneyFormat.format(money);
        moneyText.setText("¥"+temp);
    }

    public void setContent(String content){
        contentText.setText(content);
    }
}
