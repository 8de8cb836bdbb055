/*
 * Holds the details of one return: a count, an image list, order and product ids, reason texts, a
 * status and a telephone. Setters store values unchanged and getters return them.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class ReturnDetailInfo extends BaseBean {
    /**
     * count and statusId are primitive ints, so they read 0 until set and cannot be null.
     */
    private int count;
    /**
     * The list reference is stored as passed, so later changes the caller makes to that list show
     * through getImgList; null is allowed.
     */
    private List<String> imgList;
    private String orderId;
    private String productId;
    private String reason;
    /**
     * reason and refuseReason are separate fields, and setting one leaves the other unchanged.
     */
    private String refuseReason;
    private int statusId;
    private String telephone;

    public int getCount() {
        return this.count;
    }

    public List<String> getImgList() {
        return this.imgList;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getReason() {
        return this.reason;
    }

    public String getRefuseReason() {
        return this.refuseReason;
    }

    public int getStatusId() {
        return this.statusId;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
