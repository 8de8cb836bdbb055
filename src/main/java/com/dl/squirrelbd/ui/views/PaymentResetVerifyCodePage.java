/*
 * Shows a verification step with the phone number given to setPhone, a code field, a send-code
 * button and a submit button. The send-code button asks LoginService for a code. A success is
 * ignored, and a failure shows a long toast with the error message. Submit forwards its view id to
 * the Callback, after which the caller reads the code with getCode.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.LoginService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.customerview.TimeButtonVisibleGray;
import com.dl.squirrelbd.util.ToastUtils;

public class PaymentResetVerifyCodePage implements PageView {
    View rootView = null;

    EditText codeEdit;
    TimeButtonVisibleGray sendCodeButton;
    Button submitButton;
    TextView telView;
    String phone;

    Callback<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_payment_reset_verifycode, container, false);
        // The layout element must be a TimeButtonVisibleGray or the cast throws.
        sendCodeButton = (TimeButtonVisibleGray) rootView.findViewById(R.id.bank_card_signcode_time_button);
        submitButton = (Button) rootView.findViewById(R.id.bank_card_add_ok);
        telView = (TextView) rootView.findViewById(R.id.wallet_bank_card_add_card_tel);
        codeEdit = (EditText) rootView.findViewById(R.id.wallet_bank_card_add_card_signcode);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request passes null rather than the stored phone, so the number shown in
                // telView is not part of this call.
                LoginService.getInstance().getSignCode(3, null, new BaseNetService.NetServiceListener<ResultInfo>() {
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
     * Needs inflate first, because telView is assigned there.
     */
    public void setPhone(String phone) {
        this.phone = phone;
        telView.setText(phone);
    }

    public String getCode() {
        return codeEdit.getText().toString();
    }

    /**
     * Exposes the TimeButtonVisibleGray so the caller can act on it directly.
     */
    public TimeButtonVisibleGray getSendCodeButton() {
        return sendCodeButton;
    }
}
