/*
 * Mutable address record with a code and a name for each of province, city and town, plus a
 * recipient name and mobile number, a detail line, a post code, an id and an isDefault flag. Every
 * String field starts as an empty string and each number at zero, so a fresh object returns no
 * null from its getters. A copy constructor duplicates another record field by field.
 */
package com.dl.squirrelbd.bean;

public class AddressInfo extends BaseBean {
	/**
	 * Fields are package-private, so classes in com.dl.squirrelbd.bean can read and write them
	 * without the accessors.
	 */
	long addressID = 0;
	String provinceCode = "";
	String provinceName = "";
	String cityCode = "";
	String cityName = "";
	String townCode = "";
	String name = "";
	String mobileNumber = "";
	String townName = "";
	String detailAddress = "";
	String postCode = "";
	/**
	 * Stored as an int rather than a boolean; this class only stores the value and gives it no
	 * meaning.
	 */
	int isDefault = 0;
	
	public AddressInfo() {
	}
	
	/**
	 * Copies all twelve fields. Strings are immutable, so later setter calls on either object do
	 * not affect the other. Throws NullPointerException if aInfo is null.
	 */
	public AddressInfo(AddressInfo aInfo) {
		this.addressID = aInfo.addressID;
		this.provinceCode = aInfo.provinceCode;
		this.provinceName = aInfo.provinceName;
		this.cityCode = aInfo.cityCode;
		this.cityName = aInfo.cityName;
		this.townCode = aInfo.townCode;
		this.name = aInfo.name;
		this.mobileNumber = aInfo.mobileNumber;
		this.townName = aInfo.townName;
		this.detailAddress = aInfo.detailAddress;
		this.postCode = aInfo.postCode;
		this.isDefault = aInfo.isDefault;
		
	}

	public long getAddressID() {
		return addressID;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getName() {
		return name;
	}

	public String getPostCode() {
		return postCode;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getTownCode() {
		return townCode;
	}

	public String getTownName() {
		return townName;
	}

	public void setAddressID(long addressID) {
		this.addressID = addressID;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setTownCode(String townCode) {
		this.townCode = townCode;
	}

	public void setTownName(String townName) {
		this.townName = townName;
	}
	
}
