/*
 * Wraps a list of PromotionDataDetailInfo entries in a BaseRespObj subclass; the list is null
 * until set, and the getter hands back the same reference.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class PromotionDataDetaiListResultInfo extends BaseRespObj {
    private List<PromotionDataDetailInfo> promotionDataDetailList;

    public List<PromotionDataDetailInfo> getPromotionDataDetailList() {
        return promotionDataDetailList;
    }

    public void setPromotionDataDetailList(List<PromotionDataDetailInfo> promotionDataDetailList) {
        this.promotionDataDetailList = promotionDataDetailList;
    }
}
