package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

/**
 * A business-customer product in the list: id, name, image, price text and reward.
 */
public class BusinessCustomerInfo extends BaseBean {
    private Integer businessCustomerId;
    private String name;
    private String imageUrl;
    private String price;
    private BigDecimal reward;

    public Integer getBusinessCustomerId() {
        return businessCustomerId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public BigDecimal getReward() {
        return reward;
    }

    public void setBusinessCustomerId(Integer businessCustomerId) {
        this.businessCustomerId = businessCustomerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReward(BigDecimal reward) {
        this.reward = reward;
    }
}
