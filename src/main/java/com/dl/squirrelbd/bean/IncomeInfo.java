/*
 * Holds one income entry: a name, a time string, the reward and order price as BigDecimal, and
 * display names for the income type and source. Type and source are carried as names rather than
 * codes, so no lookup is needed to show them.
 */
package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

@SuppressWarnings("serial")
public class IncomeInfo extends BaseBean {
	private String name;
	/**
	 * reward and orderPrice start null, so a sum over entries, such as rewards of 3.50 and 1.20
	 * giving 4.70, must skip or reject nulls.
	 */
	private BigDecimal reward;
	private String time;
	private BigDecimal orderPrice;
	private String incomeTypeName;
	private String incomeSourceName;
	public String getIncomeSourceName() {
		return incomeSourceName;
	}
	public String getIncomeTypeName() {
		return incomeTypeName;
	}
	public String getName() {
		return name;
	}
	public BigDecimal getOrderPrice() {
		return orderPrice;
	}
	public BigDecimal getReward() {
		return reward;
	}
	
	public String getTime() {
		return time;
	}

	public void setIncomeSourceName(String incomeSourceName) {
		this.incomeSourceName = incomeSourceName;
	}
	public void setIncomeTypeName(String incomeTypeName) {
		this.incomeTypeName = incomeTypeName;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrderPrice(BigDecimal orderPrice) {
		this.orderPrice = orderPrice;
	}
	public void setReward(BigDecimal reward) {
		this.reward = reward;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
}
