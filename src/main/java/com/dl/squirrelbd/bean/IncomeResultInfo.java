/*
 * Holds a start and end time as strings, a BigDecimal total, and the list of IncomeInfo entries
 * for that span. total is set on its own rather than summed from incomeInfoList, so the two can
 * disagree if only one is updated.
 */
package com.dl.squirrelbd.bean;

import java.math.BigDecimal;
import java.util.List;

@SuppressWarnings("serial")
public class IncomeResultInfo extends BaseRespObj {
	private String startTime;
	private String endTime;
	private BigDecimal total;
	private List<IncomeInfo> incomeInfoList;
	public String getEndTime() {
		return endTime;
	}
	public List<IncomeInfo> getIncomeInfoList() {
		return incomeInfoList;
	}
	public String getStartTime() {
		return startTime;
	}
	public BigDecimal getTotal() {
		return total;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setIncomeInfoList(List<IncomeInfo> incomeInfoList) {
		this.incomeInfoList = incomeInfoList;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setTotal(BigDecimal total) {
		this.total = total;
	}
}
