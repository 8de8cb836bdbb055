package com.dl.squirrelbd.bean;

/**
 * Response carrying one order's detail, which is null until setOrderDetail runs.
 */
public class CvsOrderResultInfo extends BaseRespObj {
	private CvsOrderInfo orderDetail;

	public CvsOrderInfo getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(CvsOrderInfo orderDetail) {
		this.orderDetail = orderDetail;
	}
	
}
