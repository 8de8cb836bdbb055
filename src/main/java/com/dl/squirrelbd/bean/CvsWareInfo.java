/*
 * Holds one ware's id, title, thumbnail path, price and sell count. A copy constructor duplicates
 * another instance field by field.
 */
package com.dl.squirrelbd.bean;

@SuppressWarnings("serial")
public class CvsWareInfo extends BaseBean {
    /**
     * 商品id
     */
    private String wareId = "";
    /**
     * 商品标题
     */
    private String title = "";
    /**
     * 缩略图路径
     */
    private String thumbnailUrl = "";
    /**
     * 售价
     */
    private float shopPrice;
    /**
     * 销量
     */
    private long sellCount = 0;

    /**
     * Leaves the strings as empty text and the numbers at zero, so a fresh instance returns empty
     * text rather than null until a setter runs.
     */
    public CvsWareInfo(){}

    /**
     * Copies each field from info. The strings are shared references, which is harmless because
     * String is immutable. A null info throws NullPointerException at the first read.
     */
    public CvsWareInfo(CvsWareInfo info){
        this.wareId = info.wareId;
        this.title = info.title;
        this.thumbnailUrl = info.thumbnailUrl;
        this.shopPrice = info.shopPrice;
        this.sellCount = info.sellCount;
    }

    public long getSellCount() {
        return sellCount;
    }

    public float getShopPrice() {
        return shopPrice;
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

    public void setSellCount(long sellCount) {
        this.sellCount = sellCount;
    }

    public void setShopPrice(float shopPrice) {
        this.shopPrice = shopPrice;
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
