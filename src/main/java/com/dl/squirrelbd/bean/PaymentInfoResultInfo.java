package com.dl.squirrelbd.bean;

/**
 * Reply of the payment settings request.
 */
public class PaymentInfoResultInfo extends BaseRespObj {
    private PaymentInfo paymentInfo;

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }
}
