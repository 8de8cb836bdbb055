/*
 * Response carrying one business customer's details as a BusinessCustomerDetailInfo, next to the
 * resultInfo inherited from BaseRespObj.
 */
package com.dl.squirrelbd.bean;

public class BusinessCustomerInfoResultInfo extends BaseRespObj {
	private BusinessCustomerDetailInfo businessCustomerInfo;

	public BusinessCustomerDetailInfo getBusinessCustomerInfo() {
		return businessCustomerInfo;
	}

	public void setBusinessCustomerInfo(BusinessCustomerDetailInfo businessCustomerInfo) {
		this.businessCustomerInfo = businessCustomerInfo;
	}
}
