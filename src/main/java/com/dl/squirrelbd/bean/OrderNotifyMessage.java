package com.dl.squirrelbd.bean;

/**
 * Order push message: the order id and the order type that decides which detail page opens.
 */
public class OrderNotifyMessage {
    private String orderId;
    private Integer orderType;

    public String getOrderId() {
        return orderId;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }
}
