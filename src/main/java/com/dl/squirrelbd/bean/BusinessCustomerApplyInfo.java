package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

/**
 * Business customer application record, parcelled by BaseBean reflection in field-name order.
 * Renaming a field changes the parcel layout.
 */
public class BusinessCustomerApplyInfo extends BaseBean {

	private String addr;
	private String applyCode;
	private String applyDate;
	private String applyName;
	private String applyStatus;
	private String applyStatusName;
	/**
	 * The field is named description, and that name sets its parcel position. Its accessors are
	 * getDescriptionId and setDescriptionId.
	 */
	private String description;
	private String idCardBackPhoto;
	private String idCardFrontPhoto;
	private String imageUrl;
	private String packageName;
	private String productName;
	/**
	 * price is a String here, unlike the BigDecimal in BroadbandApplyInfo, so it parcels as text
	 * and a null stays null.
	 */
	private String price;
	private String phoneNum;
	/**
	 * An unset orderId comes back as 0 after a parcel round trip, and a null reward comes back as
	 * zero.
	 */
	private Integer orderId;
	//拒单原因
	private String reason;
	//红包
	private BigDecimal reward;
	
	private String updateAt;
	
	
	
	/**
	 * @return the addr
	 */
	public String getAddr() {
		return addr;
	}
	/**
	 * @return the applyCode
	 */
	public String getApplyCode() {
		return applyCode;
	}
	/**
	 * @return the applyDate
	 */
	public String getApplyDate() {
		return applyDate;
	}
	/**
	 * @return the applyName
	 */
	public String getApplyName() {
		return applyName;
	}
	/**
	 * @return the applyStatus
	 */
	public String getApplyStatus() {
		return applyStatus;
	}
	/**
	 * @return the applyStatusName
	 */
	public String getApplyStatusName() {
		return applyStatusName;
	}
	/**
	 * @return 描述
	 */
	public String getDescriptionId() {
		return description;
	}
	/**
	 * @return the idCardBackPhoto
	 */
	public String getIdCardBackPhoto() {
		return idCardBackPhoto;
	}
	/**
	 * @return the idCardFrontPhoto
	 */
	public String getIdCardFrontPhoto() {
		return idCardFrontPhoto;
	}
	/**
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}
	/**
	 * @return the orderId
	 */
	public Integer getOrderId() {
		return orderId;
	}
	/**
	 * @return the packageName
	 */
	public String getPackageName() {
		return packageName;
	}
	/**
	 * @return the phoneNum
	 */
	public String getPhoneNum() {
		return phoneNum;
	}
	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}
	/**
	 * @return the productName
	 */
	public String getProductName() {
		return productName;
	}
	/**
	 * @return the reason
	 */
	public String getReason() {
		return reason;
	}
	/**
	 * @return the reward
	 */
	public BigDecimal getReward() {
		return reward;
	}
	/**
	 * @return the updateAt
	 */
	public String getUpdateAt() {
		return updateAt;
	}
	/**
	 * @param addr the addr to set
	 */
	public void setAddr(String addr) {
		this.addr = addr;
	}
	/**
	 * @param applyCode the applyCode to set
	 */
	public void setApplyCode(String applyCode) {
		this.applyCode = applyCode;
	}
	/**
	 * @param applyDate the applyDate to set
	 */
	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}
	/**
	 * @param applyName the applyName to set
	 */
	public void setApplyName(String applyName) {
		this.applyName = applyName;
	}
	/**
	 * @param applyStatus the applyStatus to set
	 */
	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}
	/**
	 * @param applyStatusName the applyStatusName to set
	 */
	public void setApplyStatusName(String applyStatusName) {
		this.applyStatusName = applyStatusName;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescriptionId(String description) {
		this.description = description;
	}
	/**
	 * @param idCardBackPhoto the idCardBackPhoto to set
	 */
	public void setIdCardBackPhoto(String idCardBackPhoto) {
		this.idCardBackPhoto = idCardBackPhoto;
	}
	/**
	 * @param idCardFrontPhoto the idCardFrontPhoto to set
	 */
	public void setIdCardFrontPhoto(String idCardFrontPhoto) {
		this.idCardFrontPhoto = idCardFrontPhoto;
	}
	/**
	 * @param imageUrl the imageUrl to set
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}
	/**
	 * @param packageName the packageName to set
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	/**
	 * @param phoneNum the phoneNum to set
	 */
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	/**
	 * @param price the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}
	/**
	 * @param productName the productName to set
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}
	/**
	 * @param reason the reason to set
	 */
	public void setReason(String reason) {
		this.reason = reason;
	}
	/**
	 * @param reward the reward to set
	 */
	public void setReward(BigDecimal reward) {
		this.reward = reward;
	}
	/**
	 * @param updateAt the updateAt to set
	 */
	public void setUpdateAt(String updateAt) {
		this.updateAt = updateAt;
	}
	
}
