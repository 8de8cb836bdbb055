/*
 * Holds one order: its id, status, type, price, delivery price, creation time, item list, buyer
 * name, address and mobile number, an offline ware name and a comment. The twelve-argument
 * constructor copies each argument into the field of the same name, and the no-argument
 * constructor leaves everything at Java defaults. No method combines the fields; price and
 * sendPrice, for example, are stored separately and never added here.
 */
package com.dl.squirrelbd.bean;

import java.util.ArrayList;

public class CvsOrderInfo extends BaseBean {
	private String orderId; // order id
	/**
	 * Status and order type are raw ints; this class defines no constants for their values.
	 */
	private int status;
	private float price;
	/**
	 * A long whose unit this class does not fix, so every caller must use the same one.
	 */
	private long createTime;
	/**
	 * Held by reference, so the list passed in and the one getItemList returns are the same
	 * object.
	 */
	private ArrayList<CvsOrderItem> itemList;
	private String offlineWareName;
	private String buyerAddress;
	private String buyerMobileNumber;
	private String buyerName;
	private int orderType;
	private float sendPrice;// deliver price
	private String comment;

	public CvsOrderInfo() {
	}

	/**
	 * Parameters follow field declaration order; swapping two of the same type, such as price and
	 * sendPrice, still compiles but stores the wrong values.
	 */
	public CvsOrderInfo(String orderId, int status, float price, long createTime, ArrayList<CvsOrderItem> itemList, String offlineWareName, String buyerAddress, String buyerMobileNumber,
			String buyerName, int orderType, float sendPrice, String comment) {
		this.orderId = orderId;
		this.status = status;
		this.price = price;
		this.createTime = createTime;
		this.itemList = itemList;
		this.offlineWareName = offlineWareName;
		this.buyerAddress = buyerAddress;
		this.buyerMobileNumber = buyerMobileNumber;
		this.buyerName = buyerName;
		this.orderType = orderType;
		this.sendPrice = sendPrice;
		this.comment = comment;
	}

	public String getBuyerAddress() {
		return buyerAddress;
	}

	public String getBuyerMobileNumber() {
		return buyerMobileNumber;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public String getComment() {
		return comment;
	}

	public long getCreateTime() {
		return createTime;
	}

	public ArrayList<CvsOrderItem> getItemList() {
		return itemList;
	}

	public String getOfflineWareName() {
		return offlineWareName;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getOrderType() {
		return orderType;
	}

	public float getPrice() {
		return price;
	}

	public float getSendPrice() {
		return sendPrice;
	}

	public int getStatus() {
		return status;
	}

	public void setBuyerAddress(String buyerAddress) {
		this.buyerAddress = buyerAddress;
	}

	public void setBuyerMobileNumber(String buyerMobileNumber) {
		this.buyerMobileNumber = buyerMobileNumber;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setItemList(ArrayList<CvsOrderItem> itemList) {
		this.itemList = itemList;
	}

	public void setOfflineWareName(String offlineWareName) {
		this.offlineWareName = offlineWareName;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setSendPrice(float sendPrice) {
		this.sendPrice = sendPrice;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
