/*
 * Describes a coupon with its id, description, price and the id of the seller it belongs to.
 */
package com.dl.squirrelbd.bean;

public class Coupon extends BaseBean {
    private String couponId;
    private String description;
    /**
     * Kept as a float, so amounts with cents may not be exact in binary and sums of them can
     * drift.
     */
    private float price;
    private String sellerId;

    public String getCouponId() {
        return couponId;
    }

    public String getDescription() {
        return description;
    }

    public float getPrice() {
        return price;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }
}
