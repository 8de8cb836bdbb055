/*
 * Response object carrying the list of NumberRewardInfo rows.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class NumberRewardResultInfo extends BaseRespObj {


    private List<NumberRewardInfo> numberRewardList;

    /**
     * Returns the stored list itself, which is null until setNumberRewardList is called.
     */
    public List<NumberRewardInfo> getNumberRewardList() {
        return numberRewardList;
    }

    public void setNumberRewardList(List<NumberRewardInfo> numberRewardList) {
        this.numberRewardList = numberRewardList;
    }
}
