/*
 * Wraps one RebateDetailInfo in a BaseRespObj subclass; the field is null until setRebateDetail is
 * called.
 */
package com.dl.squirrelbd.bean;

public class RebateDetailResultInfo extends BaseRespObj {
    private RebateDetailInfo rebateDetail;

    public RebateDetailInfo getRebateDetail() {
        return rebateDetail;
    }
    public void setRebateDetail(RebateDetailInfo rebateDetail) {
        this.rebateDetail=rebateDetail;
    }
}
