/*
 * Holds a recharge callback's city name, province id and a content value of any type; callers must
 * cast content to whatever type was stored.
 */
package com.dl.squirrelbd.bean;

// 生活服务充值返回的实体bean
public class LifeCallBack {
	private String cityName;
	private Object content;
	private String provinceId;
	public String getCityName() {
		return cityName;
	}

	public Object getContent() {
		return content;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

}
