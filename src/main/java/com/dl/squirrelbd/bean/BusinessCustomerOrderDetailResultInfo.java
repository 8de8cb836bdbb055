/*
 * Response wrapping one business customer order's detail, as a BusinessCustomerApplyInfo, with the
 * inherited resultInfo.
 */
package com.dl.squirrelbd.bean;

public class BusinessCustomerOrderDetailResultInfo extends BaseRespObj {
	private BusinessCustomerApplyInfo orderDetail;
	
	public BusinessCustomerApplyInfo getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(BusinessCustomerApplyInfo orderDetail) {
		this.orderDetail = orderDetail;
	}
}
