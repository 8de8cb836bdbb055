/*
 * Response object carrying the list of PhoneChargeRewardInfo records.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

/**
 * 用户的充值返利列表信息；
 */
public class PhoneChargeRewardInfoResultInfo extends BaseRespObj {

    private List<PhoneChargeRewardInfo> phoneChargeRewardList;

    /**
     * Returns the stored list reference itself, so edits made through it change this response.
     */
    public List<PhoneChargeRewardInfo> getPhoneChargeRewardList() {
        return phoneChargeRewardList;
    }

    public void setPhoneChargeRewardList(List<PhoneChargeRewardInfo> phoneChargeRewardList) {
        this.phoneChargeRewardList = phoneChargeRewardList;
    }
}
