/*
 * Carries three lists of CommonValues, for income type, income source and often-used dates, in one
 * response object. Each getter returns the stored list reference, or null if its setter was never
 * called, so callers share the same list and can change it.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

@SuppressWarnings("serial")
public class DetailConditionResultInfo extends BaseRespObj {
	private List<CommonValues> incomeType;
	private List<CommonValues> incomeSource;
	private List<CommonValues> oftenUseDate;
	public List<CommonValues> getIncomeSource() {
		return incomeSource;
	}
	public List<CommonValues> getIncomeType() {
		return incomeType;
	}
	public List<CommonValues> getOftenUseDate() {
		return oftenUseDate;
	}
	public void setIncomeSource(List<CommonValues> incomeSource) {
		this.incomeSource = incomeSource;
	}
	public void setIncomeType(List<CommonValues> incomeType) {
		this.incomeType = incomeType;
	}
	public void setOftenUseDate(List<CommonValues> oftenUseDate) {
		this.oftenUseDate = oftenUseDate;
	}
}
