/*
 * Response carrying a broadband order's status: a numeric status, its display name and an update
 * time string, beside the inherited resultInfo.
 */
package com.dl.squirrelbd.bean;

public class BroadbandOrderStatusResponse extends BaseRespObj {

	/**
	 * Unlike in BroadbandApplyInfo, the status is an int here and defaults to 0.
	 */
	private int applyStatus;
	private String applyStatusName;
	private String updateAt;
	public int getApplyStatus() {
		return applyStatus;
	}
	public String getApplyStatusName() {
		return applyStatusName;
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
	public void setUpdateAt(String updateAt) {
		this.updateAt = updateAt;
	}
	
}
