/*
 * Response object pairing a list of FlowInfo entries with a mobileOperators string; both are
 * stored by reference and returned unchanged, and either reads null if never set.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class FlowInfoResultInfo extends BaseRespObj {
    private List<FlowInfo> flowInfoList;
    private String mobileOperators;

    public List<FlowInfo> getFlowInfoList() {
        return this.flowInfoList;
    }

    public String getMobileOperators() {
        return this.mobileOperators;
    }

    public void setFlowInfoList(List<FlowInfo> flowInfoList) {
        this.flowInfoList = flowInfoList;
    }

    public void setMobileOperators(String mobileOperators) {
        this.mobileOperators = mobileOperators;
    }
}
