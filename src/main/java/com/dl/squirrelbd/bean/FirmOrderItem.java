/*
 * Describes one order line: product id, name and thumbnail, an activity text, a float price and an
 * int count, plus carrierId, packageId, a card number and an isContract flag. It has only getters
 * and setters and computes no totals.
 */
package com.dl.squirrelbd.bean;

public class FirmOrderItem {
	private String activityText;
	private String productId;
	private String productName;
	private String thumbUrl;
	/**
	 * price and count are stored separately. A line total, such as price 12.5 times count 2 giving
	 * 25.0, must be computed by the caller and is subject to float rounding.
	 */
	private float price;
	private int count;
	private int carrierId;
	private int packageId;
	private String cardNumber;
	/**
	 * isContract is an int rather than a boolean, so its getter is getIsContract and callers
	 * decide what each value means.
	 */
	private int isContract;
	public String getActivityText() {
		return activityText;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public int getCarrierId() {
		return carrierId;
	}
	public int getCount() {
		return count;
	}
	public int getIsContract() {
		return isContract;
	}
	public int getPackageId() {
		return packageId;
	}
	public float getPrice() {
		return price;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getThumbUrl() {
		return thumbUrl;
	}
	public void setActivityText(String activityText) {
		this.activityText = activityText;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public void setCarrierId(int carrierId) {
		this.carrierId = carrierId;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setIsContract(int isContract) {
		this.isContract = isContract;
	}
	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}	
}
