/*
 * Shows the result page after a payment. inflate finds the money, goods and payment text views and
 * the apply button, and the setters fill in the texts. A tap on the button builds a
 * ListenerCallBackBean keyed "Pay_success", with the button's view id as its content, and passes
 * it to the registered callback. The setters need inflate first.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;

public class OtherPaymentOverViewHolder implements PageView {
    View rootView = null;
    TextView paymentMoneyText;
    TextView goodsContentText;
    TextView paymentContentText;
    Button applyButton;
    /**
     * Taps made while no callback is set are dropped.
     */
    Callback<ListenerCallBackBean> callback;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.fragment_other_payment_over, parent, false);
        paymentMoneyText = (TextView) rootView.findViewById(R.id.pay_suceess_money);
        goodsContentText = (TextView) rootView.findViewById(R.id.pay_suceess_goods_content);
        paymentContentText = (TextView) rootView.findViewById(R.id.pay_suceess_content);
        applyButton = (Button) rootView.findViewById(R.id.other_payment_apply_button);
        applyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Each tap builds a new bean, so a receiver that keeps one is not affected by
                    // later taps.
                    ListenerCallBackBean listenerCallBackBean = new ListenerCallBackBean();
                    listenerCallBackBean.setKey("Pay_success");
                    // The content is the tapped view's resource id. In this class the listener is
                    // attached only to the apply button.
                    listenerCallBackBean.setContent(v.getId());
                    callback.accept(listenerCallBackBean);
                }
            }
        });
    }

    public void setCallback(Callback<ListenerCallBackBean> callback) {
        this.callback = callback;
    }

    public void setMoney(String money) {
        paymentMoneyText.setText(money);
    }

    public void setGoodsContent(String goodsContent) {
        goodsContentText.setText(goodsContent);
    }

    public void setPaymentContent(String paymentContent) {
        paymentContentText.setText(paymentContent);
    }
}
