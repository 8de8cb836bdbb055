package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

/**
 * Broadband application record. It is parcelled through BaseBean reflection in field-name order,
 * so renaming a field changes the parcel layout. It declares no constructors, so the implicit
 * no-argument one serves CREATOR.
 */
public class BroadbandApplyInfo extends BaseBean {

	/**
	 * applyDate and updateAt are plain strings and travel with no date conversion.
	 */
	private String addr;
	private String applyCode;
	private String applyDate;
	private String applyName;
	private String applyStatus;
	private String applyStatusName;
	private String broadbandName;
	private String descrip;
	private String idCardBackPhoto;
	private String idCardFrontPhoto;
	
	/**
	 * Travels as a single byte. Its getter and setter keep the "Is" prefix of the field name.
	 */
	private boolean isCardNecessary;
	private String operatorName;
	/**
	 * Both Integer fields come back as 0, not null, after a parcel round trip when they were
	 * unset.
	 */
	private Integer operatorType;
	private Integer orderId;
	private String phoneNum;
	/**
	 * price and reward are BigDecimal; a null value is parcelled as "0" and reads back as zero.
	 */
	private BigDecimal price;
	//拒单原因
	private String reason;
	//红包
	private BigDecimal reward;
	
	/**
	 * The inherited id is parcelled alongside these fields and sorts among them by name.
	 */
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
	 * @return the broadbandName
	 */
	public String getBroadbandName() {
		return broadbandName;
	}
	/**
	 * @return the descrip
	 */
	public String getDescrip() {
		return descrip;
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
	 * @return the isCardNecessary
	 */
	public boolean getIsCardNecessary() {
		return isCardNecessary;
	}
	/**
	 * @return the operatorName
	 */
	public String getOperatorName() {
		return operatorName;
	}
	/**
	 * @return the operatorType
	 */
	public Integer getOperatorType() {
		return operatorType;
	}
	public Integer getOrderId() {
		return orderId;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public String getReason() {
		return reason;
	}
	public BigDecimal getReward() {
		return reward;
	}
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
	 * @param broadbandName the broadbandName to set
	 */
	public void setBroadbandName(String broadbandName) {
		this.broadbandName = broadbandName;
	}
	/**
	 * @param descrip the descrip to set
	 */
	public void setDescrip(String descrip) {
		this.descrip = descrip;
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
	 * @param isCardNecessary the isCardNecessary to set
	 */
	public void setIsCardNecessary(boolean isCardNecessary) {
		this.isCardNecessary = isCardNecessary;
	}
	/**
	 * @param operatorName the operatorName to set
	 */
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
	/**
	 * @param operatorType the operatorType to set
	 */
	public void setOperatorType(Integer operatorType) {
		this.operatorType = operatorType;
	}
	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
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
	public void setPrice(BigDecimal price) {
		this.price = price;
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
