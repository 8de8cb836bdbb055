package com.dl.squirrelbd.bean;

import java.util.List;

/**
 * Reply of /api/getRewardList; the reward list is null until set.
 */
public class RewardResultInfo extends BaseRespObj {
    private List<RewardInfo> rewardList;

    public List<RewardInfo> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<RewardInfo> rewardList) {
        this.rewardList = rewardList;
    }
}
