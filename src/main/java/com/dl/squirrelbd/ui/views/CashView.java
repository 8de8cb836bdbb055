/*
 * Shows an amount entry page with a card selector, a card image, a hint line and a next button,
 * and rates the typed amount against limits and a balance. After inflate, the caller sets the
 * limits with setKeepMoney and the balance with setBalance. Until both are set, checkAmountStatus
 * returns 2. Clicks on the selector and on the button both reach one callback with the clicked
 * view's id, and the same two-decimal watcher as the add-cost page shapes the input.
 */
package com.dl.squirrelbd.ui.views;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;

public class CashView implements PageView {
	View view = null;

	ViewGroup cardSelector;
	ImageView cardIcon;
	TextView cardText;
	TextView keepMoneyHint;
	EditText priceInput;
	Button nextButton;

	Callback<Integer> listener;

    /**
     * Both limits stay null until setKeepMoney; while either is null, checkAmountStatus returns 2.
     */
    BigDecimal lowerLimit = null;
    BigDecimal upperLimit = null;
    /**
     * Set only by setBalance and null until then.
     */
    BigDecimal balance;



    // Limits the input to two decimals and normalizes a leading "." or "0".
    public static void addTwoDecimalWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rules as AddCostView2's watcher: "1.234" becomes "1.23", "." becomes "0."
                // and "05" becomes "0". Each setText runs this watcher again on the new text.
                if(s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s
                                .toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }

                if(s.toString().trim().substring(0).equals(".")){
                    s= "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length()>1)
                {
                    if(!s.toString().substring(1,2).equals(".")) {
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
		view = inflater.inflate(R.layout.fragment_wallet_cash, container, false);
		cardSelector = (FrameLayout) view.findViewById(R.id.keep_money_bank_card_selector);
		cardIcon = (ImageView) view.findViewById(R.id.wallet_cash_bank_card_iv);
		cardText = (TextView) view.findViewById(R.id.wallet_cash_bank_card_tv);
		priceInput = (EditText) view.findViewById(R.id.wallet_cash_price_et);
		nextButton = (Button) view.findViewById(R.id.wallet_cash_next);
        keepMoneyHint = (TextView) view.findViewById(R.id.wallet_keep_money_hint);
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
	 * The shown text and the numeric limits are passed separately, so the hint need not match
	 * lower and upper.
	 */
	public void setKeepMoney(String money,BigDecimal lower, BigDecimal upper){
        lowerLimit = lower;
        upperLimit = upper;
		keepMoneyHint.setText(money);
	}

	public String getCardText() {
		return cardText.getText().toString();
	}

	/**
	 * Universal Image Loader loads the image asynchronously and caches it in memory and on disk.
	 * RGB_565 uses two bytes per pixel and has no alpha.
	 */
	public void loadCardImage(String imgUrl) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(imgUrl, cardIcon, options);
	}


	// Returns 2 when the amount, limits or balance are missing; otherwise a
	// status code from comparing the amount with the limits and the balance.
	public int checkAmountStatus(){
        int rst = 2;
		String amount = priceInput.getText().toString();
        // The empty check must come before Float.parseFloat, because Float.parseFloat throws on
        // "".
        if(amount.length()==0 || Float.parseFloat(amount) == 0 || null == lowerLimit
                || null ==upperLimit || null == balance){
            rst = 2;
        }else{
            // Parsed straight from the text, the BigDecimal holds the exact decimal value, so
            // compareTo at exact limit values lands on the right side.
            BigDecimal amountDec = new BigDecimal(amount.trim());
            // The first match wins. An upper limit above the balance gives 5. A lower limit at or
            // above the balance, with the amount above the balance, gives 6. Otherwise an amount
            // below upper gives 3, above lower gives 4, and anything else gives 1. With lower 10,
            // upper 100, balance 200 and amount 50, the result is 3.
            if(upperLimit.compareTo(balance)>0){
                rst = 5;
            }else if(lowerLimit.compareTo(balance)>=0 && amountDec.compareTo(balance)>0){
                rst = 6;
            }else{
                // With lower 10, upper 10, balance 200 and amount 10, neither strict comparison
                // holds, so the result is 1.
                if(amountDec.compareTo(upperLimit)<0){
                    rst = 3;
                }else if(amountDec.compareTo(lowerLimit)>0){
                    rst = 4;
                }else{
                    rst = 1;
                }
            }
        }

        return rst;
	}

    public void setBalance(String balance){
        // Parsed as an exact decimal, so every digit is kept. Non-numeric text throws
        // NumberFormatException and null throws NullPointerException. The hint shows the string as
        // passed in.
        BigDecimal value = new BigDecimal(balance.trim());
        this.balance = value;
        priceInput.setHint("当前余额" + balance + "元");
    }

    /**
     * Returns the raw text; empty input gives "".
     */
    public String getAmount() {
        String amount = priceInput.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            amount = "";
        }
        return amount;
    }
}
