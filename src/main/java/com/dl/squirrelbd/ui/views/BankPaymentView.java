/*
 * Builds the bank payment screen from fragment_bank_payment. Clicks on the image, the bank-choice
 * row and the apply button all go to one Callback<Integer>, which receives the clicked view's id
 * so the receiver can tell the three apart. The owner must call inflate before any setter or
 * getter, because every widget field stays null until inflate assigns it. setListener may come
 * before or after inflate, since each click handler reads the field only when it fires.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.util.CommonUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class BankPaymentView implements PageView {

    View rootView = null;

    ImageView unloadImage;
    EditText amountInput;
    LinearLayout chooseLayout;

    TextView cardAccountText;
    TextView cardNameText;

    Button applyButton;

    /**
     * Read on each click, so clicks that happen while it is null are simply dropped until a
     * callback is set.
     */
    Callback<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup vgParent) {
        rootView = inflater.inflate(R.layout.fragment_bank_payment, vgParent, false);

        unloadImage = (ImageView) rootView.findViewById(R.id.bank_payment_unload_image);
        amountInput = (EditText) rootView.findViewById(R.id.bank_payment_amount_edittext);
        chooseLayout = (LinearLayout) rootView.findViewById(R.id.bank_choose_layout);
        cardAccountText = (TextView) rootView.findViewById(R.id.bank_payment_card_account_text);
        cardNameText = (TextView) rootView.findViewById(R.id.bank_payment_card_name_text);
        applyButton = (Button) rootView.findViewById(R.id.bank_payment_apply_button);

        unloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });

        chooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
    }

    public void setListener(Callback<Integer> callback) {
        listener = callback;
    }

    public void setCardAccount(String account) {
        cardAccountText.setText(account);
    }

    /**
     * Returns the raw text without trimming, so any spaces around the amount reach the caller.
     */
    public String getAmount() {
        return amountInput.getText().toString();
    }

    public void setCardName(String name) {
        cardNameText.setText(name);
    }

    /**
     * Passes the URL through unchanged, with hint_image given as the resource argument.
     */
    public void loadImage(String url) {
        CommonUtils.displayImage(url, unloadImage, R.drawable.hint_image);
    }
    
    public void loadImageFile(String url) {
    	CommonUtils.displayImage(ImageDownloader.Scheme.FILE.wrap(url), unloadImage, R.drawable.hint_image);
    }
}
