/*
 * Holds one product record as a mutable data object; each setter writes one field with no
 * cross-field checks, and each getter returns the field as stored. Text setters trim leading and
 * trailing whitespace on the way in and let null through unchanged, so getters return the trimmed
 * text. Numeric, money, date and flag fields are stored as given. Every field is a wrapper type,
 * so a field that was never set reads as null, and no order of setter calls is required.
 */
package com.dl.squirrelbd.bean;

import java.math.BigDecimal;
import java.util.Date;

public class CommodityJd extends BaseBean{
	/**
	 * 用户信息表主键
	 */
	private Integer createUser;
	
	/**
	 * 创建时间
	 */
	private Date createdAt;
	
	/**
	 * 描述
	 */
	private String description;
	
	/**
	 * 图片地址
	 */
	private String imgPath;
	
	/**
	 * 是否已经被删除
	 */
	private Boolean isDeleted;
	
	/**
	 * 是否已经上架
	 */
	private Boolean isOnSale;
	
	/**
	 * Flag with no stated meaning here; like the other Boolean fields it is a wrapper, so it stays
	 * null until set rather than defaulting to false.
	 */
	private Boolean isPerfect;
	
	/**
	 * 名称
	 */
	private String name;
	
	
	/**
	 * 需要支付的金额
	 */
	private BigDecimal price;
	
	/**
	 * 属性字段
	 */
	private String property1;
	
	/**
	 * 属性字段
	 */
	private String property2;
	
	/**
	 * 属性字段
	 */
	private String property3;
	
	/**
	 * 属性字段
	 */
	private String property4;
	
	/**
	 * 属性字段
	 */
	private String property5;
	
	/**
	 * 二维码路径
	 */
	private String qrPath;
	
	/**
	 * 推荐奖励
	 */
	private BigDecimal reward;
	
	/**
	 * 商品销量
	 */
	private Integer salesVolume;
	
	/**
	 * 库存
	 */
	private Integer stock;
	
	/**
	 * tag标签
	 */
	private String tag1;
	
	/**
	 * tag标签
	 */
	private String tag2;
	
	/**
	 * tag标签
	 */
	private String tag3;
	
	/**
	 * tag标签
	 */
	private String tag4;
	
	/**
	 * tag标签
	 */
	private String tag5;
	
	/**
	 * 修改时间
	 */
	private Date updatedAt;
	
	/**
	 * 修改人编号
	 */
	private Integer updatedUser;

	

	public Integer getCreateUser() {
		return createUser;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public String getDescription() {
		return description;
	}

	public String getImgPath() {
		return imgPath;
	}

	/**
	 * Returns the wrapper as stored, so an unset flag gives null, and using it directly in a plain
	 * boolean condition would unbox it and throw a NullPointerException.
	 */
	public Boolean getIsDeleted() {
		return isDeleted;
	}

	public Boolean getIsOnSale() {
		return isOnSale;
	}

	public Boolean getIsPerfect() {
		return isPerfect;
	}

	public String getName() {
		return name;
	}

	/**
	 * The BigDecimal comes back exactly as it was set, with the caller's scale; this class does no
	 * rounding.
	 */
	public BigDecimal getPrice() {
		return price;
	}

	public String getProperty1() {
		return property1;
	}

	public String getProperty2() {
		return property2;
	}

	public String getProperty3() {
		return property3;
	}

	public String getProperty4() {
		return property4;
	}

	public String getProperty5() {
		return property5;
	}

	public String getQrPath() {
		return qrPath;
	}

	public BigDecimal getReward() {
		return reward;
	}

	public Integer getSalesVolume() {
		return salesVolume;
	}

	public Integer getStock() {
		return stock;
	}

	public String getTag1() {
		return tag1;
	}

	public String getTag2() {
		return tag2;
	}

	public String getTag3() {
		return tag3;
	}

	public String getTag4() {
		return tag4;
	}

	public String getTag5() {
		return tag5;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public Integer getUpdatedUser() {
		return updatedUser;
	}

	public void setCreateUser(Integer createUser) {
		this.createUser = createUser;
	}

	/**
	 * Keeps the given Date reference itself, so if the caller later mutates that Date,
	 * getCreatedAt returns the changed value.
	 */
	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setDescription(String description) {
		// Trims on write: " Fresh milk \n" is stored as "Fresh milk", a whitespace-only string
		// becomes "" rather than null, and null stays null.
		this.description = description == null ? null : description.trim();
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath == null ? null : imgPath.trim();
	}

	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setIsOnSale(Boolean isOnSale) {
		this.isOnSale = isOnSale;
	}

	public void setIsPerfect(Boolean isPerfect) {
		this.isPerfect = isPerfect;
	}

	public void setName(String name) {
		this.name = name == null ? null : name.trim();
	}

	/**
	 * Stores the amount with no check on sign or scale, so zero or negative values are kept as
	 * given.
	 */
	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	/**
	 * Uses the same trim rule as the other text setters; the five property fields are independent,
	 * and setting one neither shifts nor clears the others.
	 */
	public void setProperty1(String property1) {
		this.property1 = property1 == null ? null : property1.trim();
	}

	public void setProperty2(String property2) {
		this.property2 = property2 == null ? null : property2.trim();
	}

	public void setProperty3(String property3) {
		this.property3 = property3 == null ? null : property3.trim();
	}

	public void setProperty4(String property4) {
		this.property4 = property4 == null ? null : property4.trim();
	}

	public void setProperty5(String property5) {
		this.property5 = property5 == null ? null : property5.trim();
	}

	public void setQrPath(String qrPath) {
		this.qrPath = qrPath == null ? null : qrPath.trim();
	}

	public void setReward(BigDecimal reward) {
		this.reward = reward;
	}

	public void setSalesVolume(Integer salesVolume) {
		this.salesVolume = salesVolume;
	}

	/**
	 * Stock and sales volume are separate Integers; changing one does not adjust the other, and
	 * both accept null.
	 */
	public void setStock(Integer stock) {
		this.stock = stock;
	}

	/**
	 * Tags follow the same trim-on-write rule, and repeated values across tag1 to tag5 are not
	 * detected.
	 */
	public void setTag1(String tag1) {
		this.tag1 = tag1 == null ? null : tag1.trim();
	}

	public void setTag2(String tag2) {
		this.tag2 = tag2 == null ? null : tag2.trim();
	}

	public void setTag3(String tag3) {
		this.tag3 = tag3 == null ? null : tag3.trim();
	}

	public void setTag4(String tag4) {
		this.tag4 = tag4 == null ? null : tag4.trim();
	}

	public void setTag5(String tag5) {
		this.tag5 = tag5 == null ? null : tag5.trim();
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * The editor id and updatedAt are set by separate calls, so keeping them in step is left to
	 * the caller.
	 */
	public void setUpdatedUser(Integer updatedUser) {
		this.updatedUser = updatedUser;
	}
	
	
}
