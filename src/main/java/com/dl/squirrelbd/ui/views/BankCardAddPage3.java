/*
 * Shows a step with the phone number passed to setPhone, a code field, a send-code button and a
 * confirm button. The send-code button asks LoginService for a code using the stored phone. A
 * success is ignored, and a failure shows a long toast with the error message. The confirm button
 * forwards its view id to the Callback, and the caller then reads the entered code with getCode.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.LoginService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.customerview.TimeButton;
import com.dl.squirrelbd.util.ToastUtils;

public class BankCardAddPage3 implements PageView {
    View rootView = null;

    EditText codeEdit;
    TimeButton sendCodeButton;
    Button nextButton;
    TextView telView;
    ViewGroup cardLayout;
    String phone;

    Callback<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_bank_card_add3, container, false);
        sendCodeButton = (TimeButton) rootView.findViewById(R.id.bank_card_signcode_time_button);
        nextButton = (Button) rootView.findViewById(R.id.bank_card_add_ok);
        telView = (TextView) rootView.findViewById(R.id.wallet_bank_card_add_card_tel);
        codeEdit = (EditText) rootView.findViewById(R.id.wallet_bank_card_add_card_signcode);
        // Cast to LinearLayout, so the layout element must be one or the cast throws.
        cardLayout = (LinearLayout) rootView.findViewById(R.id.wallet_bank_card_add_card_ll);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
        // phone is whatever setPhone last stored, so a tap before setPhone sends null.
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginService.getInstance().getSignCode(2, phone, new BaseNetService.NetServiceListener<ResultInfo>() {
                    @Override
                    public void successListener(ResultInfo result) {
                    }

                    @Override
                    public void errorListener(RespError respError) {
                        ToastUtils.showLongToast(respError.getMessage());
                    }
                });
            }
        });
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    /**
     * Must follow inflate, since telView is assigned there.
     */
    public void setPhone(String phone) {
        this.phone = phone;
        telView.setText(phone);
    }

    public String getCode() {
        return codeEdit.getText().toString();
    }

    /**
     * Exposes the TimeButton so the caller can act on it directly, outside the click handler here.
     */
    public TimeButton getSendCodeButton() {
        return sendCodeButton;
    }

    /**
     * Guarded against a null field, so it does nothing before inflate.
     */
    public void clearCode() {
        if (codeEdit != null) {
            codeEdit.setText("");
        }
    }
}
