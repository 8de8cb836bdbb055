/*
 * Wraps a single PromotionDetail in a BaseRespObj subclass; it stays null until setPromotionDetail
 * is called.
 */
package com.dl.squirrelbd.bean;

public class PromotionDetailResultInfo extends BaseRespObj {
    private PromotionDetail promotionDetail;

    public PromotionDetail getPromotionDetail() {
        return promotionDetail;
    }

    public void setPromotionDetail(PromotionDetail promotionDetail) {
        this.promotionDetail = promotionDetail;
    }
}
