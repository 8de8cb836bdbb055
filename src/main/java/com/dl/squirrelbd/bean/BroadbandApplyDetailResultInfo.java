/*
 * Response that wraps a single broadband application detail next to the inherited resultInfo.
 */
package com.dl.squirrelbd.bean;

public class BroadbandApplyDetailResultInfo extends BaseRespObj {
	private BroadbandApplyInfo orderDetail;
	
	public BroadbandApplyInfo getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(BroadbandApplyInfo orderDetail) {
		this.orderDetail = orderDetail;
	}
}
