package com.dl.squirrelbd.bean;

import java.util.List;

/**
 * Reply of the promotion form request; the field list is null until set.
 */
public class PromotionItemResultInfo extends BaseRespObj {
    private List<PromotionItem> promotionItemList;

    public List<PromotionItem> getPromotionItemList() {
        return promotionItemList;
    }

    public void setPromotionItemList(List<PromotionItem> promotionItemList) {
        this.promotionItemList = promotionItemList;
    }
}
