package com.dl.squirrelbd.bean;

/**
 * Reply of an image upload: the URL the server stored the image under.
 */
public class ImageResult extends BaseRespObj {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
