package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

/**
 * A rebate entry: item and order ids, name, thumbnail, count, total, status with its label and the
 * last update time.
 */
public class RebateInfo extends BaseBean {
    private int itemId;
    private String name;
    private String orderId;
    private int count;
    private int status;
    private String statusName;
    private String thumbnailUrl;
    private BigDecimal total;
    private String updateAt;

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getCount() {
        return count;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }
}
