package com.dl.squirrelbd.bean;

/**
 * A product line of a seller order: its product id and status, and the name, thumbnail, unit
 * price and count its order row shows (named as in PreProductItem).
 */
public class OrderProductItem extends BaseBean {
    private String productId;
    private int status;
    private String productName;
    private String thumbUrl;
    private float price;
    private int count;

    public String getProductId() {
        return productId;
    }

    public int getStatus() {
        return status;
    }

    public String getProductName() {
        return productName;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public float getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
