/*
 * Builds the settings page for paying without a password: a switch and a section of five fixed
 * amount choices. Taps on the amounts send the tapped view id to the Callback, while the switch
 * reports through a platform OnCheckedChangeListener set separately. Highlighting is left to the
 * caller: resetBackgrounds puts every amount back on the plain background and selectMoney marks
 * one, so a caller resets and then selects. setSectionVisibility shows or hides the title, amounts
 * and divider together.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.customerview.SwitchButton;

public class NonPayPasswordView implements View.OnClickListener, PageView {

    /**
     * Kept from inflate and used here only to inflate the page layout.
     */
    LayoutInflater inflater;
    View rootView = null;

    TextView titleText;
    LinearLayout moneyLayout;
    View moneyLine;
    TextView money200;
    TextView money300;
    TextView money500;
    TextView money800;
    TextView money1000;

    SwitchButton switchButton;

    Callback<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies the same
     * value to the title, the amount row and the divider.
     */
    public void setSectionVisibility(int visibility) {
        titleText.setVisibility(visibility);
        moneyLayout.setVisibility(visibility);
        moneyLine.setVisibility(visibility);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        rootView = this.inflater.inflate(R.layout.fragment_wallet_non_pay_password_set, container, false);
        switchButton = (SwitchButton) rootView.findViewById(R.id.money_switch);
        titleText = (TextView) rootView.findViewById(R.id.money_title);
        moneyLayout = (LinearLayout) rootView.findViewById(R.id.money_layout);
        moneyLine = rootView.findViewById(R.id.money_line);
        money200 = (TextView) rootView.findViewById(R.id.money_200);
        money300 = (TextView) rootView.findViewById(R.id.money_300);
        money500 = (TextView) rootView.findViewById(R.id.money_500);
        money800 = (TextView) rootView.findViewById(R.id.money_800);
        money1000 = (TextView) rootView.findViewById(R.id.money_1000);
        money200.setOnClickListener(this);
        money300.setOnClickListener(this);
        money500.setOnClickListener(this);
        money800.setOnClickListener(this);
        money1000.setOnClickListener(this);
    }

    public void setSwitchListener(CompoundButton.OnCheckedChangeListener listener){
        switchButton.setOnCheckedChangeListener(listener);
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void setSwitchChecked(boolean checked) {
        // A checked-change listener already set through setSwitchListener is called if this
        // actually changes the state.
        switchButton.setChecked(checked);
    }

    public void resetBackgrounds() {
        money200.setBackgroundResource(R.drawable.mq_edittext_bg);
        money300.setBackgroundResource(R.drawable.mq_edittext_bg);
        money500.setBackgroundResource(R.drawable.mq_edittext_bg);
        money800.setBackgroundResource(R.drawable.mq_edittext_bg);
        money1000.setBackgroundResource(R.drawable.mq_edittext_bg);
    }

    public void selectMoney(int id) {
        // Other amounts are not cleared here. Choosing 300 and then 500 leaves both highlighted
        // unless resetBackgrounds runs in between. Ids other than the five amounts change nothing.
        switch(id) {
            case R.id.money_200:
                money200.setBackgroundResource(R.drawable.mq_edittext_select_bg);
                break;
            case R.id.money_300:
                money300.setBackgroundResource(R.drawable.mq_edittext_select_bg);
                break;
            case R.id.money_500:
                money500.setBackgroundResource(R.drawable.mq_edittext_select_bg);
                break;
            case R.id.money_800:
                money800.setBackgroundResource(R.drawable.mq_edittext_select_bg);
                break;
            case R.id.money_1000:
                money1000.setBackgroundResource(R.drawable.mq_edittext_select_bg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the five amount views are registered with this handler, so the id passed on is
        // always one of them.
        if (listener != null) {
            listener.accept(v.getId());
        }
    }
}
