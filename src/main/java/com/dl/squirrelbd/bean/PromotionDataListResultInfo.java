/*
 * Wraps a list of PromotionDataInfo summaries in a BaseRespObj subclass; the list is null until
 * set and is returned by reference.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class PromotionDataListResultInfo extends BaseRespObj {
    private List<PromotionDataInfo> promotionDataList;

    public List<PromotionDataInfo> getPromotionDataList() {
        return promotionDataList;
    }

    public void setPromotionDataList(List<PromotionDataInfo> promotionDataList) {
        this.promotionDataList = promotionDataList;
    }
}
