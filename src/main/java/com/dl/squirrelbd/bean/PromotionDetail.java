/*
 * Holds the detail of one promotion: its id and name, begin and end dates as strings, a
 * description, a QR code string and a BigDecimal reward. Each value has a plain getter and setter.
 */
package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

public class PromotionDetail extends BaseBean {
    /**
     * beginDate and endDate are plain strings and are not checked against each other, so a begin
     * date after the end date is stored as given.
     */
    private String beginDate;
    private String detailInfo;
    private String endDate;
    private String name;
    private int promotionId;
    private String qrCode;
    /**
     * reward is null until it is set.
     */
    private BigDecimal reward;

    public String getBeginDate() {
        return beginDate;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getName() {
        return name;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public BigDecimal getReward() {
        return reward;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setReward(BigDecimal reward) {
        this.reward = reward;
    }
}
