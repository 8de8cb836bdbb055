/*
 * Holds one user order: its id, status, the shop's name and phone, price, creation time and line
 * items. It also has fields that apply only to one order type: a collection warehouse name for
 * self-pickup, and the buyer's address, phone, name and delivery fee for delivery. An instance can
 * be built empty and filled through setters, or built in one step with the full constructor.
 * Neither path checks, converts or copies values.
 */
package com.dl.squirrelbd.bean;

import java.util.ArrayList;

/**
 * 用户订单
 */
public class UserOrderInfo extends BaseBean {
    private String orderId;
    /**
     * Status is a raw int, and this class does not interpret its values.
     */
    private int status;
    private String cvsName;
    private String cvsMobileNumber;
    /**
     * Prices are float, so decimal amounts are stored approximately; for example, 0.1f is not
     * exactly one tenth, so round when comparing or displaying.
     */
    private float price;
    /**
     * Creation time is a raw long, and its unit is not fixed here.
     */
    private long createTime;
    /**
     * The constructor and setter store the caller's list reference directly, so later changes to
     * that list are seen through getItemList.
     */
    private ArrayList<CvsOrderItem> itemList;
    /**
     * 集货仓名称（自提需要）
     */
    private String offlineWareName;
    /**
     * 地址信息（配送需要）
     */
    private String buyerAddress;
    /**
     * 购买人手机号（配送需要）
     */
    private String buyerMobileNumber;
    /**
     * 购买人姓名（配送需要）
     */
    private String buyerName;
    /**
     * 订单类型（配送、自提）
     */
    private int orderType;
    /**
     * 配送费（配送需要）
     */
    private float sendPrice;
    /**
     * 用户评论
     */
    private String comment;

    /**
     * Leaves every field at its default: null for objects and 0 or 0.0f for numbers. Setters fill
     * in the values.
     */
    public UserOrderInfo() {
    }

    /**
     * Assigns each of the 14 arguments to the field of the same name. Several neighbouring
     * parameters share a type, such as buyerAddress, buyerMobileNumber and buyerName. Swapping two
     * of them still compiles but stores the values in the wrong fields.
     */
    public UserOrderInfo(String orderId, int status, String cvsName, String cvsMobileNumber, float price, long createTime, ArrayList<CvsOrderItem> itemList, String offlineWareName, String buyerAddress, String buyerMobileNumber, String buyerName, int orderType, float sendPrice, String comment) {
        this.orderId = orderId;
        this.status = status;
        this.cvsName = cvsName;
        this.cvsMobileNumber = cvsMobileNumber;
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

    public String getCvsMobileNumber() {
        return cvsMobileNumber;
    }

    public String getCvsName() {
        return cvsName;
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

    /**
     * Returns the raw int; which value means delivery and which means self-pickup is not defined
     * in this class.
     */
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

    public void setCvsMobileNumber(String cvsMobileNumber) {
        this.cvsMobileNumber = cvsMobileNumber;
    }

    public void setCvsName(String cvsName) {
        this.cvsName = cvsName;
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
