/*
 * Builds a bank-card step with a phone field, a type label, an agreement checkbox and a Next
 * button. inflate wires the widgets. After that, any phone edit, checkbox change or setType call
 * re-runs updateNextButtonState, which enables or dims Next. Clicks on Next, the type label and
 * the agreement text all reach one Callback as view ids, so the caller tells them apart by id. The
 * caller reads the number with getPhone, checks its content with isPhoneValid, and clears
 * everything with reset.
 */
package com.dl.squirrelbd.ui.views;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.squirrelbd.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BankCardAddPage2 implements PageView {
    View rootView = null;

    Button nextButton;
    TextView typeView;
    EditText phoneEdit;

    TextView agreementView;
    CheckBox agreementCheck;

    Callback<Integer> listener;

    /**
     * Only afterTextChanged does work, so the button state is recomputed once per edit, after the
     * new text is in place.
     */
    class PhoneWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButtonState();
        }
    }

    /**
     * Compiles the regex on every call and needs the whole string to match, not just a prefix.
     */
    private boolean matchesPattern(String regex, String string) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(string);
        return matcher.matches();
    }

    /**
     * Next is enabled only when the field holds exactly 11 characters, a type is set and the
     * agreement is checked. Length is checked here. Content is checked only by isPhoneValid.
     */
    private void updateNextButtonState() {
        if (phoneEdit.getText().toString().length() == 11 && !typeView.getText().toString().isEmpty()
                && agreementCheck.isChecked()) {
            setNextEnabled(true);
        } else {
            setNextEnabled(false);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_bank_card_add2, container, false);
        nextButton = (Button) rootView.findViewById(R.id.bank_card_add_next);
        typeView = (TextView) rootView.findViewById(R.id.bank_card_add2_et_type);
        phoneEdit = (EditText) rootView.findViewById(R.id.bank_card_add2_et_card_num);
        agreementView = (TextView) rootView.findViewById(R.id.bank_card_add2_agreement_tv);
        agreementCheck = (CheckBox) rootView.findViewById(R.id.bank_card_add2_agreement_cb);

        // Next stays disabled until the first watcher, checkbox or setType event runs
        // updateNextButtonState.
        setNextEnabled(false);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        };
        nextButton.setOnClickListener(clickListener);
        typeView.setOnClickListener(clickListener);
        agreementView.setOnClickListener(clickListener);
        phoneEdit.addTextChangedListener(new PhoneWatcher());
        agreementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                updateNextButtonState();
            }
        });
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    /**
     * Must be called after inflate, because typeView is only assigned there. It re-checks Next
     * because setting the label fires no watcher.
     */
    public void setType(String type) {
        typeView.setText(type);
        updateNextButtonState();
    }

    /**
     * setAlpha exists only from API 11, so older devices keep their current opacity and rely on
     * setEnabled alone.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setNextEnabled(boolean enable) {
        if (enable) {
            nextButton.setEnabled(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                nextButton.setAlpha(1.0f);
            }
        } else {
            nextButton.setEnabled(false);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                nextButton.setAlpha(0.6f);
            }
        }
    }

    public String getPhone() {
        return phoneEdit.getText().toString();
    }

    /**
     * The number must be 11 digits starting with 1. "13800000000" passes. "1380000000a" is also 11
     * characters long, so it can enable Next, but it fails here.
     */
    public boolean isPhoneValid() {
        return matchesPattern("^[1][0-9]{10}$", phoneEdit.getText().toString());
    }

    /**
     * Each widget is null-checked, so calling this before inflate does nothing. Clearing the phone
     * text fires PhoneWatcher, which disables Next because the length drops to 0. Unchecking the
     * box fires its listener only if it was checked.
     */
    public void reset() {
        if (phoneEdit != null) {
            phoneEdit.setText("");
        }
        if (typeView != null) {
            typeView.setText("");
        }
        if (agreementCheck != null) {
            agreementCheck.setChecked(false);
        }
    }
}
