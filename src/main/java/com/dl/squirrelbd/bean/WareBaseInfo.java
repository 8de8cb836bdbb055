/*
 * Basic product info for lists: id, thumbnail URL, title, shop price and standard price, and sold
 * and stock counts. It has plain getters and setters and validates nothing.
 */
package com.dl.squirrelbd.bean;

/**
 * 商品基本信息
 */
public class WareBaseInfo extends BaseBean {
    private String wareId;
    private String thumbnailUrl;
    private String title;
    /**
     * The two prices are stored separately and nothing here relates them. For example, a shopPrice
     * of 8.5 and a standardPrice of 10 are kept as given, and no discount is worked out.
     */
    private float shopPrice;
    private float standardPrice;
    /**
     * The counts are long and the setters accept any value, including negatives.
     */
    private long saleCount;
    private long storeCount;

    public long getSaleCount() {
        return saleCount;
    }

    public float getShopPrice() {
        return shopPrice;
    }

    public float getStandardPrice() {
        return standardPrice;
    }

    public long getStoreCount() {
        return storeCount;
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

    public void setSaleCount(long saleCount) {
        this.saleCount = saleCount;
    }

    public void setShopPrice(float shopPrice) {
        this.shopPrice = shopPrice;
    }

    public void setStandardPrice(float standardPrice) {
        this.standardPrice = standardPrice;
    }

    public void setStoreCount(long storeCount) {
        this.storeCount = storeCount;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWareId(String wareId) {
        this.wareId = wareId;
    }
}
