/*
 * Holds one recharge request: province, city and unit ids, the account to recharge, a float amount
 * and an int type code. Values pass through setters and getters unchanged, with no range or
 * presence checks.
 */
package com.dl.squirrelbd.bean;

@SuppressWarnings("serial")
public class LifeRecharge extends BaseBean {

	private String cityId;
	private String provinceId;
	private String rechargeAccount;
	/**
	 * rechargeAmount is a float, so a value like 50.1 is held approximately; round it when
	 * converting to a money amount.
	 */
	private float rechargeAmount;
	/**
	 * type defaults to zero when never set, which cannot be told apart from an explicit zero.
	 */
	private int type;
	private String unitId;

	public String getCityId() {
		return cityId;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public String getRechargeAccount() {
		return rechargeAccount;
	}

	public float getRechargeAmount() {
		return rechargeAmount;
	}

	public int getType() {
		return type;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setRechargeAccount(String rechargeAccount) {
		this.rechargeAccount = rechargeAccount;
	}

	public void setRechargeAmount(float rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

}
