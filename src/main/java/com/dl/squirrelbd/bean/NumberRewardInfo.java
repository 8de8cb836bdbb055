/*
 * One reward row for a sold number: the number, the carrier name, the order time and the total
 * reward.
 */
package com.dl.squirrelbd.bean;

public class NumberRewardInfo extends BaseBean {

    private String number;
    private String carrierName;
    /**
     * orderTime is a raw long and this class does no formatting or unit conversion, so the caller
     * must know how it was encoded.
     */
    private long orderTime;
    /**
     * The reward amount is a float that defaults to 0 when it is not set.
     */
    private float totalReward;

    public String getCarrierName() {
        return carrierName;
    }

    public String getNumber() {
        return number;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public float getTotalReward() {
        return totalReward;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setTotalReward(float totalReward) {
        this.totalReward = totalReward;
    }
}
