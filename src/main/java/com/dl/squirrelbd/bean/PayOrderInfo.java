/*
 * Payment summary for an order: postage, total price and order id.
 */
package com.dl.squirrelbd.bean;

public class PayOrderInfo extends BaseBean {
    private float postage;
    private float totalPrice;
    private String orderId;

    /**
     * Leaves orderId null and both amounts at 0.
     */
    public PayOrderInfo(){}

    /**
     * Stores the three values exactly as given; nothing adds postage to totalPrice, so whether the
     * total includes postage is up to the caller.
     */
    public PayOrderInfo(float postage, float totalPrice, String orderId) {
        this.postage = postage;
        this.totalPrice = totalPrice;
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public float getPostage() {
        return postage;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPostage(float postage) {
        this.postage = postage;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }
}
