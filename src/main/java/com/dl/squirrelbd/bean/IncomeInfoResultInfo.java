/*
 * Wraps a single IncomeResultInfo inside another response object, so callers reach the totals and
 * the list through getIncomeResultInfo first.
 */
package com.dl.squirrelbd.bean;

@SuppressWarnings("serial")
public class IncomeInfoResultInfo extends BaseRespObj {
	private IncomeResultInfo incomeResultInfo;

	public IncomeResultInfo getIncomeResultInfo() {
		return incomeResultInfo;
	}

	public void setIncomeResultInfo(IncomeResultInfo incomeResultInfo) {
		this.incomeResultInfo = incomeResultInfo;
	}

}
