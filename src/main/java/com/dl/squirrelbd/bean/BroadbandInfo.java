package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

/**
 * A broadband product offered for application: id, name, description, price and reward.
 */
public class BroadbandInfo extends BaseBean {
    private Integer broadbandId;
    private String name;
    private String descrip;
    private BigDecimal price;
    private BigDecimal reward;

    public Integer getBroadbandId() {
        return broadbandId;
    }

    public String getName() {
        return name;
    }

    public String getDescrip() {
        return descrip;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getReward() {
        return reward;
    }

    public void setBroadbandId(Integer broadbandId) {
        this.broadbandId = broadbandId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setReward(BigDecimal reward) {
        this.reward = reward;
    }
}
