/*
 * Holds one after-sale request item: product name, thumbnail, count, refund money, reason, status,
 * item id and a list of photo strings. It extends no base class, unlike the result wrappers around
 * it.
 */
package com.dl.squirrelbd.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RebateDetailInfo{

    private int count;//商品数量
    /**
     * Starts as an empty ArrayList, so getImgList returns a non-null list unless setImgList is
     * given null. The setter replaces the list rather than copying into it.
     */
    private List<String> imgList = new ArrayList<>();//申请售后照片
    private int itemId;
    private BigDecimal money;//应退金额
    private String name;//产品名字
    private String reason;//申请售后原因
    private int status;//售后申请状态id
    private String thumbnailUrl;//产品图片

    public int getCount() {
        return this.count;
    }

    /**
     * Returns the live list, so adding to it changes this object.
     */
    public List<String> getImgList() {
        return this.imgList;
    }

    public int getItemId() {
        return this.itemId;
    }

    public BigDecimal getMoney() {
        return this.money;
    }

    public String getName() {
        return this.name;
    }

    public String getReason() {
        return this.reason;
    }

    public int getStatus() {
        return this.status;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
