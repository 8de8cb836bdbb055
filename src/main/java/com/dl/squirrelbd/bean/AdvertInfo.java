/*
 * Advert record that links an image URL to a ware. The ad id is a primitive long, so it defaults
 * to zero, while the ware id is a string.
 */
package com.dl.squirrelbd.bean;

public class AdvertInfo extends BaseBean {
    private static String TAG = AdvertInfo.class.getName();
    private long adId;
    private String wareId;
    private String imageUrl;

    public long getAdId() {
        return adId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWareId() {
        return wareId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setWareId(String wareId) {
        this.wareId = wareId;
    }

}
