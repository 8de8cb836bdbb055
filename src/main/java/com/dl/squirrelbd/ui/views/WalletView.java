/*
 * Builds the wallet overview. Today's reward, balance and bank card are shown as text, and six
 * entries (income list, transactions, recharge, keep money, bank card row, payment password row)
 * act as buttons. All six use this class as their click listener, which passes the view id to one
 * Callback so the receiver branches on it. The display setters take finished strings and need
 * inflate to have run.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class WalletView implements View.OnClickListener, PageView {

    LayoutInflater inflater;
    View rootView = null;

    TextView todayRewardText;
    TextView balanceText;
    TextView bankCardText;
    TextView incomeListText;
    TextView accountTransactionText;
    TextView rechargeText;
    TextView keepMoneyText;
    LinearLayout bankCardLayout;
    LinearLayout paymentPasswordLayout;

    Callback<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        rootView = this.inflater.inflate(R.layout.fragment_wallet_mine, container, false);
        todayRewardText = (TextView) rootView.findViewById(R.id.todayReward);
        balanceText = (TextView) rootView.findViewById(R.id.balance);
        bankCardText = (TextView) rootView.findViewById(R.id.bankCard);
        incomeListText = (TextView) rootView.findViewById(R.id.IncomeList);
        incomeListText.setOnClickListener(this);
        accountTransactionText = (TextView) rootView.findViewById(R.id.AccountTransactionList);
        accountTransactionText.setOnClickListener(this);
        rechargeText = (TextView) rootView.findViewById(R.id.Recharge);
        rechargeText.setOnClickListener(this);
        keepMoneyText = (TextView) rootView.findViewById(R.id.KeepMoney);
        keepMoneyText.setOnClickListener(this);
        // The bank card and payment password entries register the whole LinearLayout, so the id
        // the callback receives is the layout's id, not a text view's.
        bankCardLayout = (LinearLayout) rootView.findViewById(R.id.bankcard_layout);
        bankCardLayout.setOnClickListener(this);
        paymentPasswordLayout = (LinearLayout) rootView.findViewById(R.id.payment_password_layout);
        paymentPasswordLayout.setOnClickListener(this);
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void setBankCard(String bankCard) {
        bankCardText.setText(bankCard);
    }

    public void setBalance(String balance) {
        balanceText.setText(balance);
    }

    public void setTodayReward(String todayReward) {
        todayRewardText.setText(todayReward);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored, so setListener may come before or after
        // inflate.
        if (listener != null) {
            listener.accept(v.getId());
        }
    }
}
