/*
 * Extends BaseRespObj with a list of CvsDistanceInfo entries, null until set and stored by
 * reference.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class CvsDistanceResultInfo extends BaseRespObj {
	private List<CvsDistanceInfo> cvsDistanceInfoList;

	public List<CvsDistanceInfo> getCvsDistanceInfoList() {
		return cvsDistanceInfoList;
	}

	public void setCvsDistanceInfoList(List<CvsDistanceInfo> cvsDistanceInfoList) {
		this.cvsDistanceInfoList = cvsDistanceInfoList;
	}
	
}
