/*
 * Holds one reward record: a type string, the recharged account, money and rebate as floats, and
 * an order time as a long. The fields are package-private, so classes in this package can read
 * them directly without the getters.
 */
package com.dl.squirrelbd.bean;

public class LifeChargeRewardInfo {
	String type;
	String rechargeAccount;
	float money;
	float rebate;
	/**
	 * orderTime is a raw long with no unit fixed in this class, so code that formats it must know
	 * which unit the producer used.
	 */
	long orderTime;

	public float getMoney() {
		return money;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public float getRebate() {
		return rebate;
	}

	public String getRechargeAccount() {
		return rechargeAccount;
	}

	public String getType() {
		return type;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}

	public void setRebate(float rebate) {
		this.rebate = rebate;
	}

	public void setRechargeAccount(String rechargeAccount) {
		this.rechargeAccount = rechargeAccount;
	}

	public void setType(String type) {
		this.type = type;
	}
}
