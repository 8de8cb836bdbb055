/*
 * Response reporting a business customer order's status: a numeric status, its display name, the
 * order id and an update time string, beside the inherited resultInfo.
 */
package com.dl.squirrelbd.bean;

public class BusinessCustomerOrderStatusResponse extends BaseRespObj {

	private int applyStatus;
	private String applyStatusName;
	/**
	 * Boxed, so it stays null until it is set, while applyStatus defaults to 0.
	 */
	private Integer orderId;
	private String updateAt;
	public int getApplyStatus() {
		return applyStatus;
	}
	public String getApplyStatusName() {
		return applyStatusName;
	}
	public Integer getOrderId() {
		return orderId;
	}
	public String getUpdateAt() {
		return updateAt;
	}
	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}
	public void setApplyStatusName(String applyStatusName) {
		this.applyStatusName = applyStatusName;
	}
	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}
	public void setUpdateAt(String updateAt) {
		this.updateAt = updateAt;
	}
	
}
