package com.dl.squirrelbd.bean;

import java.util.List;

/**
 * Reply of the promotion list request; the list is null until set.
 */
public class PromotionListResultInfo extends BaseRespObj {
    private List<PromotionInfo> promotionList;

    public List<PromotionInfo> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<PromotionInfo> promotionList) {
        this.promotionList = promotionList;
    }
}
