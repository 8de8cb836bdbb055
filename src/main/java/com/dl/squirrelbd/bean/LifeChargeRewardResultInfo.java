/*
 * Wraps a list of LifeChargeRewardInfo records as one response object; the setter keeps the given
 * list reference rather than copying it.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

@SuppressWarnings("serial")
public class LifeChargeRewardResultInfo extends BaseRespObj {
	private List<LifeChargeRewardInfo> lifeChargeRewardList;

	public List<LifeChargeRewardInfo> getLifeChargeRewardList() {
		return lifeChargeRewardList;
	}

	public void setLifeChargeRewardList(
			List<LifeChargeRewardInfo> lifeChargeRewardList) {
		this.lifeChargeRewardList = lifeChargeRewardList;
	}
}
