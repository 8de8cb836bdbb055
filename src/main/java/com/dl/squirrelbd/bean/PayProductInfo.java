/*
 * Pairs a user id with a PayProduct, using the same two fields and constructors as
 * PayProductDelete.
 */
package com.dl.squirrelbd.bean;

public class PayProductInfo extends BaseBean {
    private String userId;
    private PayProduct payProduct;

    public PayProductInfo(){}

    public PayProductInfo(String userId, PayProduct payProduct) {
        this.userId = userId;
        this.payProduct = payProduct;
    }

    /**
     * Returns the stored PayProduct reference itself, or null if it was never set.
     */
    public PayProduct getPayProduct() {
        return payProduct;
    }

    public String getUserId() {
        return userId;
    }

    public void setPayProduct(PayProduct payProduct) {
        this.payProduct = payProduct;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
