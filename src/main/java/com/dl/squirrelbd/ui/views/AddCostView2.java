/*
 * Shows an amount entry page with a card selector and a next button. inflate caches the widgets
 * and adds a watcher that keeps the amount to two decimals with no stray leading zero. It also
 * routes both clicks to one callback by view id. The caller reads the entry back through isValid
 * and getAmount.
 */
package com.dl.squirrelbd.ui.views;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class AddCostView2 implements PageView {

    View view = null;

    RelativeLayout cardSelector;
    ImageView cardIcon;
    TextView cardText;
    EditText priceInput;
    Button nextButton;

    /**
     * Gets the clicked view's id, which tells the card selector from the next button; clicks are
     * dropped while it is null.
     */
    Callback<Integer> listener;


    public void setCardIcon(int resId) {
        cardIcon.setImageResource(resId);
    }

    // Limits the input to two decimals and normalizes a leading "." or "0".
    public static void addTwoDecimalWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts digits past the second decimal. In "1.234" the dot is at index 1 with three
                // digits after it, so the text becomes "1.23" and the cursor moves to the end.
                // setText runs this watcher again on the shorter text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s
                                .toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero followed by anything but a dot is cut to "0". "05" becomes "0",
                // while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_wallet_addcost, container, false);
        cardSelector = (RelativeLayout) view.findViewById(R.id.keep_money_bank_card_selector);
        cardIcon = (ImageView) view.findViewById(R.id.wallet_cash_bank_card_iv);
        cardText = (TextView) view.findViewById(R.id.wallet_cash_bank_card_tv);
        priceInput = (EditText) view.findViewById(R.id.wallet_cash_price_et);
        nextButton = (Button) view.findViewById(R.id.wallet_cash_next);
        addTwoDecimalWatcher(priceInput);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
        cardSelector.setOnClickListener(new View.OnClickListener() {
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

    public void setCardText(String cardNo) {
        cardText.setText(cardNo);
    }

    /**
     * Puts the given balance text into the hint between fixed label text; the hint only shows
     * while the field is empty.
     */
    public void setBalanceHint(String balance) {
        priceInput.setHint("当前余额" + balance + "元");
    }

    /**
     * False for empty text or for anything that parses to zero, such as "0.00" or the "0." the
     * watcher makes from a lone dot. The length check runs first, so Float.parseFloat never sees
     * "".
     */
    public boolean isValid() {
        boolean isValid = true;
        String amount = priceInput.getText().toString();
        if (amount.length() == 0 || Float.parseFloat(amount) == 0) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Returns the raw text, which the watcher has already limited to two decimals; empty input
     * gives "".
     */
    public String getAmount() {
        String amount = priceInput.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            amount = "";
        }
        return amount;
    }
}
