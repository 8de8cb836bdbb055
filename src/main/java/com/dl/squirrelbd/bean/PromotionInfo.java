package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

/**
 * A promotion in the promotion list: id, name and reward.
 */
public class PromotionInfo extends BaseBean {
    private int promotionId;
    private String name;
    private BigDecimal reward;

    public int getPromotionId() {
        return promotionId;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getReward() {
        return reward;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReward(BigDecimal reward) {
        this.reward = reward;
    }
}
