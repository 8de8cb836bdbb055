/*
 * Pairs a user id with the PayProduct to be removed, and can be built empty or with both values at
 * once.
 */
package com.dl.squirrelbd.bean;

public class PayProductDelete extends BaseBean {
    private String userId;
    private PayProduct payProduct;

    public PayProductDelete(){}

    public PayProductDelete(String userId, PayProduct payProduct) {
        this.userId = userId;
        this.payProduct = payProduct;
    }

    /**
     * Returns the same PayProduct reference that was stored, so changes made to it show up here.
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
