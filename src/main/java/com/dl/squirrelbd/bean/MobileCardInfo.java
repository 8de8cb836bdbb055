/*
 * Full record of one phone card for sale: number, ware id, carrier name and numeric id, a
 * lucky-number flag and several float amounts (single and contract prices, monthly minimum,
 * prestore, value-added and profit). Each field is read and written on its own, and nothing here
 * computes or checks a value, so any totals must be worked out by callers.
 */
package com.dl.squirrelbd.bean;

/**
 *功能描述：电话卡实体类
 */
public class MobileCardInfo extends BaseBean{
    private String mobileNumber;
    private String wareId;
    private String carrierName;
    /**
     * carrierID is a primitive int, so an unset carrier reads as 0 rather than null.
     */
    private int carrierID;
    private float singleCardPrice;
    /**
     * The lucky-number flag defaults to false when its setter is never called.
     */
    private boolean isLuckyNumber;
    private float contractCardPrice;
    private float monthLowCost;
    private float prestoreCost;
    private float valueAddedPrice;
    private float cvsProfit;

    public int getCarrierID() {
        return carrierID;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public float getContractCardPrice() {
        return contractCardPrice;
    }

    public float getCvsProfit() {
        return cvsProfit;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public float getMonthLowCost() {
        return monthLowCost;
    }

    public float getPrestoreCost() {
        return prestoreCost;
    }

    public float getSingleCardPrice() {
        return singleCardPrice;
    }

    public float getValueAddedPrice() {
        return valueAddedPrice;
    }

    public String getWareId() {
        return wareId;
    }

    /**
     * The read accessor is isLuckyNumber() and the write accessor is setIsLuckyNumber(), so
     * JavaBean introspection derives the names luckyNumber and isLuckyNumber from them, and
     * renaming either one changes what such tools see.
     */
    public boolean isLuckyNumber() {
        return isLuckyNumber;
    }

    public void setCarrierID(int carrierID) {
        this.carrierID = carrierID;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setContractCardPrice(float contractCardPrice) {
        this.contractCardPrice = contractCardPrice;
    }

    public void setCvsProfit(float cvsProfit) {
        this.cvsProfit = cvsProfit;
    }

    public void setIsLuckyNumber(boolean isLuckyNumber) {
        this.isLuckyNumber = isLuckyNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMonthLowCost(float monthLowCost) {
        this.monthLowCost = monthLowCost;
    }

    public void setPrestoreCost(float prestoreCost) {
        this.prestoreCost = prestoreCost;
    }

    public void setSingleCardPrice(float singleCardPrice) {
        this.singleCardPrice = singleCardPrice;
    }

    public void setValueAddedPrice(float valueAddedPrice) {
        this.valueAddedPrice = valueAddedPrice;
    }

    public void setWareId(String wareId) {
        this.wareId = wareId;
    }
}
