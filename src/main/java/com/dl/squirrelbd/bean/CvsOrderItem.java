/*
 * One ordered product line with id, name, price, picture URL, count and a choice flag, built
 * either empty or from a CvsWareInfo.
 */
package com.dl.squirrelbd.bean;

/**
 * order item
 *
 */
public class CvsOrderItem extends BaseBean {
	/**
	 * Fields are package-private, so classes in this package can bypass the setters.
	 */
	String productId;
	String name;
	float price;
	String picUrl;
	int count;
	boolean isChoice;

	public CvsOrderItem() {
	}

	/**
	 * Copies id, title, shop price and thumbnail URL from the ware, then starts at count 1 and not
	 * chosen; a null info throws NullPointerException.
	 */
	public CvsOrderItem(CvsWareInfo info) {
		this.productId = info.getWareId();
		this.name = info.getTitle();
		this.price = info.getShopPrice();
		this.picUrl = info.getThumbnailUrl();
		this.count = 1;
		this.isChoice = false;
	}

	public int getCount() {
		return count;
	}

	public String getName() {
		return name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public float getPrice() {
		return price;
	}

	public String getProductId() {
		return productId;
	}

	public boolean isChoice() {
		return isChoice;
	}

	public void setChoice(boolean isChoice) {
		this.isChoice = isChoice;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

}
