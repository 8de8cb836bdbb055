/*
 * Profile of a shop account: owner, contact number, address, region codes, image, description,
 * delivery and express settings, opening times, location and a payment password flag.
 * setCvsUserInfo copies every field from another instance, and the copy constructor calls it, so
 * both rely on one field list.
 */
package com.dl.squirrelbd.bean;

public class CvsUserInfo extends BaseBean {
	private String cvsId;
	private String mobileNumber; // cvs mobile number
	private String ownerName; // cvs owner name
	private String shopAddress;// shop address
	private String shopName;// shop name
	private String districtCode; // district code
	private String cityCode; // city code
	private String provinceCode; // province code
	private String cvsCode;
	private String franchiseeCode;
	private String shopImageUrl; // shop image url
	/**
	 * Boxed Boolean, so it can be null; unboxing it in a condition throws NullPointerException.
	 */
	private Boolean isSetPaymentPassword;// isSetPaymentPassword
	private String shopDesc; // description
	/**
	 * deliverPrice, beginDeliverPrice and expressPrice are floats stored as given; no method here
	 * compares an order total against them.
	 */
	private float deliverPrice; // deliver price
	private float beginDeliverPrice; // begin deliver price
	private int deliverDistance;// deliver distance
	/**
	 * isDeliver, isAcceptExpress and isReceived are ints, not booleans, and this class defines no
	 * constants for their values.
	 */
	private int isDeliver;
	private int isAcceptExpress;
	private float expressPrice;// accept express price
	/**
	 * Shop times are longs with no unit or time base fixed by this class.
	 */
	private long startShopTime;// start shop time
	private long endShopTime;// end shop time
	private int isReceived; // is received;
	/**
	 * Coordinates are floats: near 116 degrees the gap between adjacent float values is 2^-17,
	 * about 0.0000076 degrees, which caps their precision.
	 */
	private float longitude;
	private float latitude;

	public CvsUserInfo() {

	}

	/**
	 * Gives an independent copy: every field is a String, a Boolean or a primitive, so copying the
	 * references also copies the values. A null info throws NullPointerException.
	 */
	public CvsUserInfo(CvsUserInfo info) {
		setCvsUserInfo(info);
	}

	public float getBeginDeliverPrice() {
		return beginDeliverPrice;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCvsCode() {
		return cvsCode;
	}

	public String getCvsId() {
		return cvsId;
	}

	public int getDeliverDistance() {
		return deliverDistance;
	}

	public float getDeliverPrice() {
		return deliverPrice;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public long getEndShopTime() {
		return endShopTime;
	}

	public float getExpressPrice() {
		return expressPrice;
	}

	public String getFranchiseeCode() {
		return franchiseeCode;
	}

	public int getIsAcceptExpress() {
		return isAcceptExpress;
	}

	public int getIsDeliver() {
		return isDeliver;
	}

	public int getIsReceived() {
		return isReceived;
	}

	public Boolean getIsSetPaymentPassword() {
		return isSetPaymentPassword;
	}

	public float getLatitude() {
		return latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public String getShopDesc() {
		return shopDesc;
	}

	public String getShopImageUrl() {
		return shopImageUrl;
	}

	public String getShopName() {
		return shopName;
	}

	public long getStartShopTime() {
		return startShopTime;
	}

	public void setBeginDeliverPrice(float beginDeliverPrice) {
		this.beginDeliverPrice = beginDeliverPrice;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCvsCode(String cvsCode) {
		this.cvsCode = cvsCode;
	}

	public void setCvsId(String cvsId) {
		this.cvsId = cvsId;
	}

	/**
	 * Reads the other instance's private fields directly, which Java allows within the same class.
	 * All twenty-four declared fields are copied, with cvsCode last; a new field must be added
	 * here too, or copies will leave it at its default. Passing this object itself changes
	 * nothing.
	 */
	public void setCvsUserInfo(CvsUserInfo info) {
		this.cvsId = info.cvsId;
		this.mobileNumber = info.mobileNumber;
		this.ownerName = info.ownerName;
		this.shopAddress = info.shopAddress;
		this.shopName = info.shopName;
		this.districtCode = info.districtCode;
		this.cityCode = info.cityCode;
		this.provinceCode = info.provinceCode;
		this.franchiseeCode = info.franchiseeCode;
		this.shopImageUrl = info.shopImageUrl;
		this.isSetPaymentPassword = info.isSetPaymentPassword;
		this.shopDesc = info.shopDesc;
		this.deliverPrice = info.deliverPrice;
		this.beginDeliverPrice = info.beginDeliverPrice;
		this.deliverDistance = info.deliverDistance;
		this.isDeliver = info.isDeliver;
		this.isAcceptExpress = info.isAcceptExpress;
		this.expressPrice = info.expressPrice;
		this.startShopTime = info.startShopTime;
		this.endShopTime = info.endShopTime;
		this.isReceived = info.isReceived;
		this.longitude = info.longitude;
		this.latitude = info.latitude;
		this.cvsCode = info.cvsCode;
	}

	public void setDeliverDistance(int deliverDistance) {
		this.deliverDistance = deliverDistance;
	}

	public void setDeliverPrice(float deliverPrice) {
		this.deliverPrice = deliverPrice;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public void setEndShopTime(long endShopTime) {
		this.endShopTime = endShopTime;
	}

	public void setExpressPrice(float expressPrice) {
		this.expressPrice = expressPrice;
	}

	public void setFranchiseeCode(String franchiseeCode) {
		this.franchiseeCode = franchiseeCode;
	}

	public void setIsAcceptExpress(int isAcceptExpress) {
		this.isAcceptExpress = isAcceptExpress;
	}

	public void setIsDeliver(int isDeliver) {
		this.isDeliver = isDeliver;
	}

	public void setIsReceived(int isReceived) {
		this.isReceived = isReceived;
	}

	public void setIsSetPaymentPassword(Boolean isSetPaymentPassword) {
		this.isSetPaymentPassword = isSetPaymentPassword;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public void setShopDesc(String shopDesc) {
		this.shopDesc = shopDesc;
	}

	public void setShopImageUrl(String shopImageUrl) {
		this.shopImageUrl = shopImageUrl;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setStartShopTime(long startShopTime) {
		this.startShopTime = startShopTime;
	}
}
