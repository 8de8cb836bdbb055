/*
 * One shipment reward record: product name, quantity, order time, trade price, and the total,
 * difference and quantity rewards.
 */
package com.dl.squirrelbd.bean;

/**
 * 商品出货奖励
 */
public class WareRewardInfo extends BaseBean {
    private String wareName;
    /**
     * Quantity is an int; the order time below is a raw long whose unit is not fixed here.
     */
    private int count;
    private long orderTime;
    private float tradePrice;
    /**
     * The total is its own field, and nothing here sums the two reward parts into it. For example,
     * setting a difference reward of 2.0 and a quantity reward of 3.0 leaves the total at its
     * default of 0 unless it is set too.
     */
    private float totalReward;
    private float differenceReward;
    private float quantityReward;

    public int getCount() {
        return count;
    }

    public float getDifferenceReward() {
        return differenceReward;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public float getQuantityReward() {
        return quantityReward;
    }

    public float getTotalReward() {
        return totalReward;
    }

    public float getTradePrice() {
        return tradePrice;
    }

    public String getWareName() {
        return wareName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDifferenceReward(float differenceReward) {
        this.differenceReward = differenceReward;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setQuantityReward(float quantityReward) {
        this.quantityReward = quantityReward;
    }

    public void setTotalReward(float totalReward) {
        this.totalReward = totalReward;
    }

    public void setTradePrice(float tradePrice) {
        this.tradePrice = tradePrice;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }
}
