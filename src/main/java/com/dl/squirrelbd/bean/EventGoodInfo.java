/*
 * Describes one commodity in an event by its id, name, host and image, two stock counts, and a set
 * of prices, discount and rebate values. Money values use BigDecimal, while the stock counts and
 * discountKind are plain ints. Each field is read and written only through its matching getter and
 * setter, with no checks or derived values.
 */
package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

@SuppressWarnings("serial")
public class EventGoodInfo extends BaseBean{

	private String commodityId;
	private String commodityName;
	/**
	 * The BigDecimal fields default to null, so arithmetic on discount, the prices or the rebates
	 * must check for null first. The int fields default to zero instead.
	 */
	private BigDecimal discount;
	/**
	 * Plain int, so an unset kind reads as zero and cannot be told apart from an explicit zero.
	 */
	private int discountKind;
	private String host;
	private String imageUrl;
	private BigDecimal marketPrice;
	private BigDecimal oldRetailPrice;
	private BigDecimal oldWholesalePrice;
	/**
	 * The field and its accessors use the spelling rebateAmmount, so any code that looks up this
	 * property by name must use that exact spelling.
	 */
	private BigDecimal rebateAmmount;
	private BigDecimal rebatePercent;
	private BigDecimal retailPrice;
	/**
	 * stock and totalStock are set independently; nothing in this class ties one to the other.
	 */
	private int stock;
	private int totalStock;
	private BigDecimal wholesalePrice;
	public String getCommodityId() {
		return commodityId;
	}
	public String getCommodityName() {
		return commodityName;
	}
	
	public BigDecimal getDiscount() {
		return discount;
	}
	public int getDiscountKind() {
		return discountKind;
	}
	public String getHost() {
		return host;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public BigDecimal getMarketPrice() {
		return marketPrice;
	}
	
	public BigDecimal getOldRetailPrice() {
		return oldRetailPrice;
	}
	public BigDecimal getOldWholesalePrice() {
		return oldWholesalePrice;
	}
	public BigDecimal getRebateAmmount() {
		return rebateAmmount;
	}
	public BigDecimal getRebatePercent() {
		return rebatePercent;
	}
	public BigDecimal getRetailPrice() {
		return retailPrice;
	}
	public int getStock() {
		return stock;
	}
	public int getTotalStock() {
		return totalStock;
	}
	public BigDecimal getWholesalePrice() {
		return wholesalePrice;
	}
	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}
	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
	public void setDiscountKind(int discountKind) {
		this.discountKind = discountKind;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setMarketPrice(BigDecimal marketPrice) {
		this.marketPrice = marketPrice;
	}
	public void setOldRetailPrice(BigDecimal oldRetailPrice) {
		this.oldRetailPrice = oldRetailPrice;
	}
	public void setOldWholesalePrice(BigDecimal oldWholesalePrice) {
		this.oldWholesalePrice = oldWholesalePrice;
	}
	public void setRebateAmmount(BigDecimal rebateAmmount) {
		this.rebateAmmount = rebateAmmount;
	}
	public void setRebatePercent(BigDecimal rebatePercent) {
		this.rebatePercent = rebatePercent;
	}
	public void setRetailPrice(BigDecimal retailPrice) {
		this.retailPrice = retailPrice;
	}
	public void setStock(int stock) {
		this.stock = stock;
	}
	public void setTotalStock(int totalStock) {
		this.totalStock = totalStock;
	}
	public void setWholesalePrice(BigDecimal wholesalePrice) {
		this.wholesalePrice = wholesalePrice;
	}
	
}
