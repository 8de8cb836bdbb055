package com.dl.squirrelbd.ui.presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.views.PageView;

/**
 * Poster application form: the delivery address (a tap picks another), the number of posters
 * wanted and the submit button. Taps report the view id; a typed number reports the number.
 */
public class FirmProsterOrderPresenter implements PageView {

    View rootView = null;
    TextView namePhoneText, addressText, maxCountText;
    EditText countEdit;
    ActionListener<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.presenter_firm_proster_order, container, false);
        namePhoneText = (TextView) rootView.findViewById(R.id.proster_order_name_phone_text);
        addressText = (TextView) rootView.findViewById(R.id.proster_order_address_text);
        maxCountText = (TextView) rootView.findViewById(R.id.proster_order_max_text);
        countEdit = (EditText) rootView.findViewById(R.id.proster_order_count_edit);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(v.getId());
                }
            }
        };
        rootView.findViewById(R.id.firm_order_adreess_layout).setOnClickListener(clickListener);
        rootView.findViewById(R.id.firm_order_pay_button).setOnClickListener(clickListener);
        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && s.length() > 0) {
                    listener.onAction(getPosterCount());
                }
            }
        });
    }

    public void setListener(ActionListener<Integer> listener) {
        this.listener = listener;
    }

    public void setNameAndPhone(String text) {
        namePhoneText.setText(text);
    }

    public void setFullAddress(String text) {
        addressText.setText(text);
    }

    /**
     * 0 means no limit, and no limit is shown.
     */
    public void setMaxPosterCount(int maxCount) {
        maxCountText.setText(maxCount > 0 ? rootView.getContext().getString(R.string.proster_max_count, maxCount) : "");
    }

    public void setPosterCount(int count) {
        countEdit.setText(String.valueOf(count));
        countEdit.setSelection(countEdit.length());
    }

    /**
     * The typed number, 0 when the field is empty or not a number.
     */
    public int getPosterCount() {
        try {
            return Integer.parseInt(countEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
