/*
 * Response object with four values (an apply status code, an end date, a limited amount and a
 * promotion detail string), each stored and returned unchanged.
 */
package com.dl.squirrelbd.bean;

public class ProsterDetailResultInfo extends BaseRespObj {
    /**
     * The two int fields read 0 until set, but endDate is a Long and reads null, so callers must
     * check it before unboxing.
     */
    private int applyPlacardStatus;
    private Long endDate;
    private int limitedAmount;
    private String promotionDetail;

    public int getApplyPlacardStatus() {
        return this.applyPlacardStatus;
    }

    public Long getEndDate() {
        return this.endDate;
    }

    public int getLimitedAmount() {
        return this.limitedAmount;
    }

    public String getPromotionDetail() {
        return this.promotionDetail;
    }

    public void setApplyPlacardStatus(int applyPlacardStatus) {
        this.applyPlacardStatus = applyPlacardStatus;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public void setLimitedAmount(int limitedAmount) {
        this.limitedAmount = limitedAmount;
    }

    public void setPromotionDetail(String promotionDetail) {
        this.promotionDetail = promotionDetail;
    }
}
