package com.dl.squirrelbd.bean;

/**
 * Reply of the store detail update: the URL of the stored shop picture.
 */
public class CvsDetailResultInfo extends BaseRespObj {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
