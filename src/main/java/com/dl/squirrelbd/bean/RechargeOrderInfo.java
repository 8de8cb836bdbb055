/*
 * Records one recharge order: id, order time as a long, account, recharged and paid amounts as
 * floats, and int status and type codes. Each value has a plain getter and setter.
 */
package com.dl.squirrelbd.bean;

public class RechargeOrderInfo extends BaseBean {
    private String orderId;
    /**
     * orderTime defaults to 0 when unset.
     */
    private long orderTime;
    /**
     * payAmount and rechargeAmount are stored separately; nothing here derives one from the other
     * or checks them against each other.
     */
    private float payAmount;
    private String rechargeAccount;
    private float rechargeAmount;
    /**
     * status and type are raw ints that start at 0 when unset.
     */
    private int status;
    private int type;

    public String getOrderId() {
        return this.orderId;
    }

    public long getOrderTime() {
        return this.orderTime;
    }

    public float getPayAmount() {
        return this.payAmount;
    }

    public String getRechargeAccount() {
        return this.rechargeAccount;
    }

    public float getRechargeAmount() {
        return this.rechargeAmount;
    }

    public int getStatus() {
        return this.status;
    }

    public int getType() {
        return this.type;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public void setRechargeAccount(String rechargeAccount) {
        this.rechargeAccount = rechargeAccount;
    }

    public void setRechargeAmount(float rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
