package com.dl.squirrelbd.bean;

/**
 * A product line of a seller order: its product id and status.
 */
public class OrderProductItem extends BaseBean {
    private String productId;
    private int status;

    public String getProductId() {
        return productId;
    }

    public int getStatus() {
        return status;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
