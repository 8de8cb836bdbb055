/*
 * Holds one reward entry: order time as a long, order price and reward as BigDecimal, and the
 * reward source and type as strings.
 */
package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

public class RewardInfo extends BaseBean {
    private long orderTime;
    /**
     * 订单金额
     */
    private BigDecimal price;
    /**
     * 奖励金额
     */
    private BigDecimal reward;
    /**
     * 奖励源
     */
    private String rewardObject;
    /**
     * 奖励类型
     */
    private String type;

    public long getOrderTime() {
        return orderTime;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getReward() {
        return reward;
    }

    public String getRewardObject() {
        return rewardObject;
    }

    public String getType() {
        return type;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setReward(BigDecimal reward) {
        this.reward = reward;
    }

    public void setRewardObject(String rewardObject) {
        this.rewardObject = rewardObject;
    }

    public void setType(String type) {
        this.type = type;
    }
}
