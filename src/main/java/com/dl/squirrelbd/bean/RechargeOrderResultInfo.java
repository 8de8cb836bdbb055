/*
 * Wraps a list of RechargeOrderInfo records in a BaseRespObj subclass; the getter returns the
 * stored reference, and the list is null until set.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class RechargeOrderResultInfo extends BaseRespObj {
    private List<RechargeOrderInfo> rechargeOrderInfoList;

    public List<RechargeOrderInfo> getRechargeOrderInfoList() {
        return this.rechargeOrderInfoList;
    }

    public void setRechargeOrderInfoList(List<RechargeOrderInfo> rechargeOrderInfoList) {
        this.rechargeOrderInfoList = rechargeOrderInfoList;
    }
}
