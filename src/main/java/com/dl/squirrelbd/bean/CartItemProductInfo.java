/*
 * Models one product line in a cart: id, status, name, unit price, buy count, thumbnail, a carrier
 * id array, activity text and a checked flag. It is a plain holder: the nine-argument constructor
 * copies each value straight into its field, and no method computes totals or validates counts.
 */
package com.dl.squirrelbd.bean;

public class CartItemProductInfo extends BaseBean {
    private String productId; // product id
    private int status;
    private String wareName; // product name
    private float price;// product price
    /**
     * The array is kept by reference, so changes a caller makes to the array passed in, or to the
     * one getCarriers returns, show up in this object too.
     */
    private int[] carriers;
    private String thumbUrl; // thumbnail url
    private int count;// buy count
    /**
     * Starts as true, as in the other cart beans, so newly built items are checked by default.
     */
    private boolean isChecked = true;
    private String activityText;

    public CartItemProductInfo() {
    }

    public CartItemProductInfo(String productId, int status, String wareName, float price, int[] carriers, String thumbUrl, int count, boolean isChecked, String activityText) {
        this.productId = productId;
        this.status = status;
        this.wareName = wareName;
        this.price = price;
        this.carriers = carriers;
        this.thumbUrl = thumbUrl;
        this.count = count;
        this.isChecked = isChecked;
        this.activityText = activityText;
    }

    public String getActivityText() {
        return activityText;
    }

    public int[] getCarriers() {
        return carriers;
    }

    public int getCount() {
        return count;
    }

    public float getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public int getStatus() {
        return status;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getWareName() {
        return wareName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setActivityText(String activityText) {
        this.activityText = activityText;
    }

    public void setCarriers(int[] carriers) {
        this.carriers = carriers;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * No range check: zero or negative counts are stored as given.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }
}
