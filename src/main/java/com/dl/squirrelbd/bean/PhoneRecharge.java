package com.dl.squirrelbd.bean;

/**
 * A phone top-up to pay for: the phone number and the amount in yuan.
 */
public class PhoneRecharge extends BaseBean {
    private String number;
    private int amount;

    public String getNumber() {
        return number;
    }

    public int getAmount() {
        return amount;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
