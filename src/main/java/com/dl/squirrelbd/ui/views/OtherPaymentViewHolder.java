/*
 * Drives the payment form for several payment kinds. inflate finds the shared views (the channel
 * radios, the apply button and the mobile info block) and checks the balance radio by default.
 * showLayout then reveals, and looks up, the one section that matches the chosen
 * OtherPaymentActivity.ShowLayout. Radio changes and apply-button taps go to a single
 * Callback<Integer>, as the checked radio id or the button's view id, so the receiver tells them
 * apart by id. The section setters and getAmount use fields that only showLayout assigns, so the
 * order must be inflate, then showLayout with the matching kind, then those calls.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.OtherPaymentActivity;

public class OtherPaymentViewHolder implements PageView {
    View rootView = null;
    /**
     * Assigned only by showLayout(ADDCOST) and null otherwise, along with the amount field.
     */
    LinearLayout addCostLayout;
    EditText addCostAmountEdit;

    /**
     * These three are assigned only by showLayout(PHONECHARGES) or showLayout(PHONEFLOW).
     */
    LinearLayout phoneChargesLayout;
    TextView phoneChargesNumberText;
    TextView phoneChargesPriceText;

    /**
     * These four are assigned only by showLayout(LIFEPAYMENT).
     */
    LinearLayout lifePaymentLayout;
    TextView lifeCategoryText;
    TextView lifeNumberText;
    TextView lifePriceText;

    RadioGroup paymentGroup;
    Button applyButton;
    RadioButton balanceRadio;
    RadioButton wxPayRadio;
    RadioButton alipayRadio;
    LinearLayout mobileInfoLayout;
    TextView mobileBalanceText;
    TextView mobileNameText;
    TextView mobileOperatorText;
    TextView mobileAddressText;
    TextView mobileBalanceLabel;
    TextView mobileNameLabel;
    TextView mobileOperatorLabel;
    TextView mobileAddressLabel;
    View dividerLine;
    /**
     * Receives both the checked radio ids and the apply button id.
     */
    Callback<Integer> callback;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.fragment_other_payment, parent, false);
        paymentGroup = (RadioGroup) rootView.findViewById(R.id.other_payment_group);
        applyButton = (Button) rootView.findViewById(R.id.other_payment_apply_button);
        balanceRadio = (RadioButton) rootView.findViewById(R.id.balance_radio);
        // The radio is checked before the group's change listener is set below, so this default
        // selection is not reported to the callback.
        balanceRadio.setChecked(true);
        wxPayRadio = (RadioButton) rootView.findViewById(R.id.wxpay_radio);
        alipayRadio = (RadioButton) rootView.findViewById(R.id.alipay_radio);

        mobileInfoLayout = (LinearLayout) rootView.findViewById(R.id.mobile_info_layout);
        mobileBalanceText = (TextView) rootView.findViewById(R.id.mobile_balance);
        mobileNameText = (TextView) rootView.findViewById(R.id.mobile_name);
        mobileOperatorText = (TextView) rootView.findViewById(R.id.mobile_operator);
        mobileAddressText = (TextView) rootView.findViewById(R.id.mobile_address);
        mobileBalanceLabel = (TextView) rootView.findViewById(R.id.mobile_balance_lable);
        mobileNameLabel = (TextView) rootView.findViewById(R.id.mobile_name_lable);
        mobileOperatorLabel = (TextView) rootView.findViewById(R.id.mobile_operator_lable);
        mobileAddressLabel = (TextView) rootView.findViewById(R.id.mobile_address_lable);
        dividerLine = rootView.findViewById(R.id.line);
        // checkedId is the id of the newly checked radio. A cleared selection arrives as -1.
        paymentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (callback != null) {
                    callback.accept(checkedId);
                }
            }
        });
        // Shares the callback with the radio group. The receiver compares the id against the apply
        // button's id to recognise a submit.
        applyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.accept(v.getId());
                }
            }
        });
    }

    /**
     * Only the matching section is made visible, and none is hidden here. Two calls with different
     * kinds therefore leave both sections showing. A value that matches none of the branches
     * changes nothing.
     */
    public void showLayout(OtherPaymentActivity.ShowLayout showLayout) {

        if (showLayout == OtherPaymentActivity.ShowLayout.ADDCOST) {

            addCostLayout = (LinearLayout) rootView.findViewById(R.id.payment_addcost_amount_layout);
            addCostAmountEdit = (EditText) rootView.findViewById(R.id.other_payment_amount_edittext);

            addCostLayout.setVisibility(View.VISIBLE);
        } else if (showLayout == OtherPaymentActivity.ShowLayout.PHONECHARGES
                || showLayout == OtherPaymentActivity.ShowLayout.PHONEFLOW) {

            // PHONECHARGES and PHONEFLOW share this section and its views.
            phoneChargesLayout = (LinearLayout) rootView.findViewById(R.id.payment_phone_charges_layout);
            phoneChargesNumberText = (TextView) rootView.findViewById(R.id.phone_charges_number_text);
            phoneChargesPriceText = (TextView) rootView.findViewById(R.id.phone_charges_price_text);

            phoneChargesLayout.setVisibility(View.VISIBLE);

        } else if (showLayout == OtherPaymentActivity.ShowLayout.LIFEPAYMENT) {

            lifePaymentLayout = (LinearLayout) rootView.findViewById(R.id.payment_life_layout);
            lifeCategoryText = (TextView) rootView.findViewById(R.id.life_category_text);
            lifeNumberText = (TextView) rootView.findViewById(R.id.life_number_text);
            lifePriceText = (TextView) rootView.findViewById(R.id.life_price_text);

            lifePaymentLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setCallback(Callback<Integer> callback) {
        this.callback = callback;
    }

    public void setMobileBalance(String mobileBalance) {
        // Null and "" both hide the label and the value together, so a label never shows without
        // its value. For example, setMobileBalance("") makes both GONE and leaves any earlier text
        // in place but hidden.
        if (mobileBalance != null && !mobileBalance.isEmpty()) {
            mobileBalanceLabel.setVisibility(View.VISIBLE);
            mobileBalanceText.setVisibility(View.VISIBLE);
            mobileBalanceText.setText(mobileBalance);
        } else {
            mobileBalanceLabel.setVisibility(View.GONE);
            mobileBalanceText.setVisibility(View.GONE);
        }
    }

    public void setMobileInfoVisible(boolean isVisible) {
        // The divider follows the info block, so hiding the block leaves no stray line.
        mobileInfoLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        dividerLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public String getAmount() {
        // The text is trimmed, so "  12 " comes back as "12" and whitespace-only input as "".
        // Needs showLayout(ADDCOST) first.
        return addCostAmountEdit.getText().toString().trim();
    }

    public void setMobileName(String mobileName) {
        // Same rule as setMobileBalance: the label and the value are shown or hidden as a pair.
        if (mobileName != null && !mobileName.isEmpty()) {
            mobileNameLabel.setVisibility(View.VISIBLE);
            mobileNameText.setVisibility(View.VISIBLE);
            mobileNameText.setText(mobileName);
        } else {
            mobileNameLabel.setVisibility(View.GONE);
            mobileNameText.setVisibility(View.GONE);
        }
    }

    public void setBalanceVisible(boolean isVisible) {
        // Hides only the radio and does not change the group's checked state. inflate checked this
        // radio by default.
        balanceRadio.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setMobileOperator(String mobileOperator) {
        // Same pairing rule as the other mobile setters.
        if (mobileOperator != null && !mobileOperator.isEmpty()) {
            mobileOperatorLabel.setVisibility(View.VISIBLE);
            mobileOperatorText.setVisibility(View.VISIBLE);
            mobileOperatorText.setText(mobileOperator);
        } else {
            mobileOperatorLabel.setVisibility(View.GONE);
            mobileOperatorText.setVisibility(View.GONE);
        }
    }

    public void setPayChannelVisible(boolean isVisible) {
        // Both external channel radios are shown or hidden together.
        wxPayRadio.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        alipayRadio.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setMobileAddress(String mobileAddress) {
        // Same pairing rule as the other mobile setters.
        if (mobileAddress != null && !mobileAddress.isEmpty()) {
            mobileAddressLabel.setVisibility(View.VISIBLE);
            mobileAddressText.setVisibility(View.VISIBLE);
            mobileAddressText.setText(mobileAddress);
        } else {
            mobileAddressLabel.setVisibility(View.GONE);
            mobileAddressText.setVisibility(View.GONE);
        }
    }

    /**
     * Needs showLayout(PHONECHARGES) or showLayout(PHONEFLOW) first.
     */
    public void setPhoneChargesNumber(String number) {
        phoneChargesNumberText.setText(number);
    }

    public void setPhoneChargesPrice(String price) {
        // Needs the phone section from showLayout, as setPhoneChargesNumber does.
        phoneChargesPriceText.setText(price);
    }

    public void setLifeCategory(String category) {
        // This setter, setLifeNumber and setLifePrice need showLayout(LIFEPAYMENT) first.
        lifeCategoryText.setText(category);
    }

    public void setLifeNumber(String number) {
        lifeNumberText.setText(number);
    }

    public void setLifePrice(String price) {
        lifePriceText.setText(price);
    }

    public void setApplyText(String text) {
        // Needs inflate first, because applyButton is null until then.
        applyButton.setText(text);
    }
}
