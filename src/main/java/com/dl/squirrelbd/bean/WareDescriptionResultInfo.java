/*
 * Response wrapper holding a product's description as a single detailInfo string.
 */
package com.dl.squirrelbd.bean;

/**
 * 商品描述response
 */
public class WareDescriptionResultInfo extends BaseRespObj {
    private String detailInfo;

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }
}
