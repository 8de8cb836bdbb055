/*
 * Holds one order row as display-ready values: an int amount plus strings for order number,
 * payment, product, promotion, reward, status and submit date. Setters store values unchanged and
 * getters return them, with no checks or conversions.
 */
package com.dl.squirrelbd.bean;

public class PersonPlacardOrder extends BaseBean {
    /**
     * Primitive int, so it reads 0 until set and cannot hold null.
     */
    private int amount;
    private String orderNumber;
    /**
     * payMoney and reward are kept as text, so their number format is fixed by whoever sets them,
     * and no sum can be taken here without parsing.
     */
    private String payMoney;
    private String productImage;
    private String productName;
    private String promotionName;
    private String reward;
    private String statusName;
    /**
     * The submit date is a string rather than a Date, and no format is enforced.
     */
    private String submitDate;

    public int getAmount() {
        return this.amount;
    }

    public String getOrderNumber() {
        return this.orderNumber;
    }

    public String getPayMoney() {
        return this.payMoney;
    }

    public String getProductImage() {
        return this.productImage;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getPromotionName() {
        return this.promotionName;
    }

    public String getReward() {
        return this.reward;
    }

    public String getStatusName() {
        return this.statusName;
    }

    public String getSubmitDate() {
        return this.submitDate;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }
}
