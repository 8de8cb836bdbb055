/*
 * Parcelable bean for one business customer: image, name, a price unit code with its display name,
 * a description id and a package list. BaseBean parcels these fields in name order.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class BusinessCustomerDetailInfo extends BaseBean {
	private int descriptionId;
	private String imageUrl;
	private String name;
	/**
	 * Declared as List, so BaseBean routes it to the list hooks. This class doesn't override them,
	 * so the list is neither written nor read when the bean is parcelled.
	 */
	private List<BusinessCustomerPackageInfo> packageList;
	private int priceUnit;
	private String priceUnitName;
	public int getDescriptionId() {
		return descriptionId;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getName() {
		return name;
	}
	public List<BusinessCustomerPackageInfo> getPackageList() {
		return packageList;
	}
	public int getPriceUnit() {
		return priceUnit;
	}
	public String getPriceUnitName() {
		return priceUnitName;
	}
	public void setDescriptionId(int descriptionId) {
		this.descriptionId = descriptionId;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPackageList(List<BusinessCustomerPackageInfo> packageList) {
		this.packageList = packageList;
	}
	public void setPriceUnit(int priceUnit) {
		this.priceUnit = priceUnit;
	}
	public void setPriceUnitName(String priceUnitName) {
		this.priceUnitName = priceUnitName;
	}
	
}
