package com.dl.squirrelbd.bean;

/**
 * A product line of a pre-order: id, name, thumbnail, unit price, count and activity text.
 */
public class PreProductItem extends BaseBean {
    private String productId;
    private String productName;
    private String thumbUrl;
    private float price;
    private int count;
    private String activityText;

    public String getProductId() {
        return productId;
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

    public String getActivityText() {
        return activityText;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public void setActivityText(String activityText) {
        this.activityText = activityText;
    }
}
