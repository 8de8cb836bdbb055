package com.dl.squirrelbd.bean;

/**
 * A same-city goods category: id, name and picture URL.
 */
public class CityWideCategoryInfo extends BaseBean {
    private Long categoryID;
    private String name;
    private String picUrl;

    public Long getCategoryID() {
        return categoryID;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setCategoryID(Long categoryID) {
        this.categoryID = categoryID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
