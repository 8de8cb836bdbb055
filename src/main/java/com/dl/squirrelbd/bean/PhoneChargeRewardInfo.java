/*
 * Top-up record holding a mobile number, the amount, the rebate and the order time.
 */
package com.dl.squirrelbd.bean;

/**
 * 电话充值返利的列表对象信息；
 */
public class PhoneChargeRewardInfo extends BaseBean {
    /**
     * These fields are package-private, so code in the same package can change them without the
     * setters.
     */
    String mobileNumber;
    float money;
    /**
     * The rebate is stored on its own and is not derived from money anywhere in this class.
     */
    float rebate;
    long orderTime;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public float getMoney() {
        return money;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public float getRebate() {
        return rebate;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setRebate(float rebate) {
        this.rebate = rebate;
    }
}
