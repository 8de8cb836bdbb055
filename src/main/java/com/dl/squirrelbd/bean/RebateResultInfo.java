/*
 * Wraps a list of RebateInfo in a BaseRespObj subclass; the field is package-private and null
 * until set.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class RebateResultInfo extends BaseRespObj {
    List<RebateInfo> rebateList;

    public List<RebateInfo> getRebateList() {
        return rebateList;
    }

    public void setRebateList(List<RebateInfo> rebateList) {
        this.rebateList = rebateList;
    }
}
