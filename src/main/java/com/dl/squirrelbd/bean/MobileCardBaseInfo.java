/*
 * Summary of one phone card: ware id, number, price, carrier and thumbnail URL, each stored and
 * returned unchanged by its own getter and setter.
 */
package com.dl.squirrelbd.bean;

public class MobileCardBaseInfo extends BaseBean {
    //ware id
    private String wareId;
    //number
    private String number;
    //price
    private float price;
    //运营商
    private Long carrier;
    //缩影图的URL
    private String thumbnailUrl;

    /**
     * Carrier is a boxed Long, so it reads as null until setCarrier is called, while the float
     * price defaults to 0.
     */
    public Long getCarrier() {
        return carrier;
    }

    public String getNumber() {
        return number;
    }

    public float getPrice() {
        return price;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getWareId() {
        return wareId;
    }

    public void setCarrier(Long carrier) {
        this.carrier = carrier;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setWareId(String wareId) {
        this.wareId = wareId;
    }
}
