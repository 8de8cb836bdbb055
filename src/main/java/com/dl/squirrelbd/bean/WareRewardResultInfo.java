/*
 * Response wrapper that adds a list of WareRewardInfo shipment reward records to the BaseRespObj
 * fields.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

/**
 * 出货奖励列表
 */
public class WareRewardResultInfo extends BaseRespObj {
    private List<WareRewardInfo> wareRewardList;

    public List<WareRewardInfo> getWareRewardList() {
        return wareRewardList;
    }

    public void setWareRewardList(List<WareRewardInfo> wareRewardList) {
        this.wareRewardList = wareRewardList;
    }
}
