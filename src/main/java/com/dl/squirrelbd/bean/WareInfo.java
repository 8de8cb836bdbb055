/*
 * Holds one ware listing (two float prices, a thumbnail URL, a title and a ware id), each stored
 * and returned unchanged.
 */
package com.dl.squirrelbd.bean;

public class WareInfo extends BaseBean {
    /**
     * The prices are float, which keeps about seven significant digits in binary, so a value such
     * as 19.99f is stored as the nearest float rather than exactly; both read 0.0 until set.
     */
    private float shopPrice;
    private float standardPrice;
    private String thumbnailUrl;
    private String title;
    private String wareId;

    public float getShopPrice() {
        return shopPrice;
    }

    public float getStandardPrice() {
        return standardPrice;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getWareId() {
        return wareId;
    }

    /**
     * The parameter names carry a type prefix, so the plain assignment reaches the field without
     * using this.
     */
    public void setShopPrice(float fShopPrice) {
        shopPrice = fShopPrice;
    }

    public void setStandardPrice(float fStandardPrice) {
        standardPrice = fStandardPrice;
    }

    public void setThumbnailUrl(String strThumbnailUrl) {
        thumbnailUrl = strThumbnailUrl;
    }

    public void setTitle(String strTitle) {
        title = strTitle;
    }

    public void setWareId(String strWareId) {
        wareId = strWareId;
    }
}
