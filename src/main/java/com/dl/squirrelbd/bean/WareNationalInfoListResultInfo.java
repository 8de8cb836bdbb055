/*
 * Response wrapper for the national product list, reusing WareBaseInfo for each entry under the
 * name commodityList.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

/**
 * 全国产品列表response
 */
public class WareNationalInfoListResultInfo extends BaseRespObj {
    private List<WareBaseInfo> commodityList;

    public List<WareBaseInfo> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(List<WareBaseInfo> commodityList) {
        this.commodityList = commodityList;
    }
}
