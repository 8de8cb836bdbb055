/*
 * Response wrapper that adds a list of WareBaseInfo products to the BaseRespObj fields; the list
 * is null until setWareList is called.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

/**
 * 商品基本信息列表response
 */
public class WareBaseInfoListResultInfo extends BaseRespObj {
    private List<WareBaseInfo> wareList;

    public List<WareBaseInfo> getWareList() {
        return wareList;
    }

    public void setWareList(List<WareBaseInfo> wareList) {
        this.wareList = wareList;
    }
}
