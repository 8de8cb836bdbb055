/*
 * Backs the life-payment recharge form. inflate() caches the province/city and institution rows,
 * the type radio group, the card number and amount inputs, the recharge button and the main
 * layout. It routes every interaction to one Callback<Integer>. Click handlers report the tapped
 * view's id and the radio group reports the newly checked button's id, so the receiver tells
 * events apart only by id value. The owner writes picked values back with setProvinceCity() and
 * setInstitutions() and reads trimmed input through the getters.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class LifePaymentView implements PageView {

    View view = null;
    LinearLayout provinceCityLayout;
    TextView provinceCityTextView;
    LinearLayout institutionsLayout;
    TextView institutionsTextView;
    RadioGroup typeGroup;
    EditText cardNumberEditText;
    EditText amountEditText;
    Button rechargeButton;
    LinearLayout mainLayout;
    /**
     * Shared by all five handlers; while it is null, every click and type change is dropped.
     */
    Callback<Integer> listener;

    @Override
    public View getView() {
        return view;
    }

    /**
     * Checks the button with this view id. Because the change listener is attached in inflate(), a
     * call that changes the selection also reaches the callback with that id when a listener is
     * set. checkType(-1) clears the selection and reports -1.
     */
    public void checkType(int type) {
        typeGroup.check(type);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_life_payment, container, false);
        provinceCityLayout = (LinearLayout) view.findViewById(R.id.life_province_city_layout);
        provinceCityTextView = (TextView) view.findViewById(R.id.life_province_city_textview);
        institutionsLayout = (LinearLayout) view.findViewById(R.id.life_institutions_layout);
        institutionsTextView = (TextView) view.findViewById(R.id.life_institutions_textview);
        typeGroup = (RadioGroup) view.findViewById(R.id.select_life_type_group);
        cardNumberEditText = (EditText) view.findViewById(R.id.recharge_card_number_edittext);
        amountEditText = (EditText) view.findViewById(R.id.recharge_amount_edittext);
        rechargeButton = (Button) view.findViewById(R.id.immediate_recharge_button);
        mainLayout = (LinearLayout) view.findViewById(R.id.charges_main_layout);
        // Each click handler forwards v.getId(), e.g. R.id.life_province_city_layout for the first
        // row.
        provinceCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
        institutionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (listener != null) {
                    // Sends the new checked id, not a view id, so the type buttons' ids must not
                    // collide with the clickable views' ids.
                    listener.accept(checkedId);
                }
            }
        });
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
        // Taps landing on the main layout itself, rather than on a child that handles clicks, are
        // reported with this layout's id too.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void setProvinceCity(String provinceCity) {
        provinceCityTextView.setText(provinceCity);
    }

    public String getCardNumber() {
        // Trimmed text: empty when only spaces were typed, and not checked for digits here.
        return cardNumberEditText.getText().toString().trim();
    }

    public void setInstitutions(String institutions) {
        institutionsTextView.setText(institutions);
    }

    public String getAmount() {
        // Returned as trimmed text; converting it to a number is left to the caller.
        return amountEditText.getText().toString().trim();
    }
}
