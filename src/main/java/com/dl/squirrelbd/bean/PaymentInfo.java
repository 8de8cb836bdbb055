/*
 * Payment settings: whether password-free payment is set, whether a payment password is set, and
 * the password-free amount as a BigDecimal.
 */
package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

public class PaymentInfo extends BaseBean {

    //是否设置免密支付
    private Boolean isSetNonPayment;
    //是否设置了支付密码
    private Boolean isSetPaymentPassword;
    //免密支付金额
    private BigDecimal nonPaymentMoney;


    /**
     * Returns a Boolean wrapper that may be null if it was never set, and unboxing a null into a
     * boolean throws NullPointerException.
     */
    public Boolean getIsSetNonPayment() {
        return isSetNonPayment;
    }

    public Boolean getIsSetPaymentPassword() {
        return isSetPaymentPassword;
    }

    public BigDecimal getNonPaymentMoney() {
        return nonPaymentMoney;
    }

    public void setIsSetNonPayment(Boolean isSetNonPayment) {
        this.isSetNonPayment = isSetNonPayment;
    }

    public void setIsSetPaymentPassword(Boolean isSetPaymentPassword) {
        this.isSetPaymentPassword = isSetPaymentPassword;
    }

    public void setNonPaymentMoney(BigDecimal nonPaymentMoney) {
        this.nonPaymentMoney = nonPaymentMoney;
    }
}
