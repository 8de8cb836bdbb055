/*
 * Phone brand entry with a Long id, a name and an icon URL.
 */
package com.dl.squirrelbd.bean;

public class PhoneBrandInfo extends BaseBean {
    //品牌id
    private Long brandID;
    //品牌名字
    private String name;
    //品牌图标URL
    private String brandUrl;

    /**
     * brandID is a boxed Long, so it reads as null until it is set rather than 0.
     */
    public Long getBrandID() {
        return brandID;
    }

    public String getBrandUrl() {
        return brandUrl;
    }


    public String getName() {
        return name;
    }

    public void setBrandID(Long brandID) {
        this.brandID = brandID;
    }

    public void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
