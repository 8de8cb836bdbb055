/*
 * Response wrapper carrying one WareDetailInfo as detailInfo, next to the BaseRespObj fields.
 */
package com.dl.squirrelbd.bean;

/**
 * 商品详情返回
 */
public class WareDetailResultInfo extends BaseRespObj {
    private WareDetailInfo detailInfo;

    public WareDetailInfo getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(WareDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }
}
