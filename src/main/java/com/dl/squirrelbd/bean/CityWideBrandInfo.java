/*
 * Holds one brand's numeric id, name and URL string.
 */
package com.dl.squirrelbd.bean;

public class CityWideBrandInfo extends BaseBean {
	/**
	 * A boxed Long that is null until set; auto-unboxing it to long then throws
	 * NullPointerException.
	 */
	private Long brandID;
	private String name;
	private String brandUrl;

	public Long getBrandID() {
		return brandID;
	}

	public String getBrandUrl() {
		return brandUrl;
	}

	public String getName() {
		return name;
	}

	public void setBrandID(Long brandID) {
		this.brandID = brandID;
	}

	public void setBrandUrl(String brandUrl) {
		this.brandUrl = brandUrl;
	}

	public void setName(String name) {
		this.name = name;
	}
}
