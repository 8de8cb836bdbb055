/*
 * Wallet summary: balance, cancelled-payment amount, bank card count, whether a payment password
 * is set, and today's revenue. The money values are BigDecimal, so they keep exact decimal
 * amounts, unlike the float prices used by other beans in this package.
 */
package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

/**
 * 钱包基本情况
 */
public class WalletBaseInfo extends BaseBean {

    private BigDecimal balance; // 钱包余额
    /**
     * Amount tied to cancelled payments, held as a BigDecimal and null until set.
     */
    private BigDecimal canclePaymentMoney;
    /**
     * Stays 0 when the count is never set.
     */
    private int cardCount; // 银行卡数
    /**
     * Boxed Boolean, so it can be null as well as true or false; unboxing a null into a boolean
     * throws NullPointerException.
     */
    private Boolean openPaymentPassword; // 是否设置支付密码
    private BigDecimal todayRevenue; // 当日收益

    public BigDecimal getBalance() {
        return balance;
    }

    public BigDecimal getCanclePaymentMoney() {
        return canclePaymentMoney;
    }

    public int getCardCount() {
        return cardCount;
    }

    public Boolean getOpenPaymentPassword() {
        return openPaymentPassword;
    }

    public BigDecimal getTodayRevenue() {
        return todayRevenue;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setCanclePaymentMoney(BigDecimal canclePaymentMoney) {
        this.canclePaymentMoney = canclePaymentMoney;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public void setOpenPaymentPassword(Boolean openPaymentPassword) {
        this.openPaymentPassword = openPaymentPassword;
    }

    public void setTodayRevenue(BigDecimal todayRevenue) {
        this.todayRevenue = todayRevenue;
    }
}
