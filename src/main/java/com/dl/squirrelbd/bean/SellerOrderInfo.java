/*
 * Describes one seller's order: order id, time and int status, the seller's id and name, postage
 * and total, buyer contact details, courier name and number, a comment and the product list. It
 * can be built empty and filled through setters, or filled all at once through the long
 * constructor. Both paths store values as given, with no checks and no derived totals.
 */
package com.dl.squirrelbd.bean;

import java.util.ArrayList;

public class SellerOrderInfo extends BaseBean {
    /**
     * 买家收货地址
     */
    private String buyerAddress;
    /**
     * 买家手机号码
     */
    private String buyerMobileNumber;
    /**
     * 买家名称
     */
    private String buyerName;
    /**
     * 商家留言
     */
    private String comment;
    /**
     * 快递名称
     */
    private String expressName;
    /**
     * 快递单号
     */
    private String expressNumber;

    /**
     * 商家名称
     */
    private String name;
    /**
     * 订单编号
     */
    private String orderId;
    /**
     * 订单生成时间
     */
    private long orderTime;
    /**
     * 邮费
     */
    private float postage;
    /**
     * 订单商品列表
     */
    private ArrayList<OrderProductItem> productItemList;
    /**
     * 商家id
     */
    private String sellerId;
    /**
     * 订单状态
     */
    private int status;
    /**
     * 商家应支付的总金额
     */
    private float totalPrice;

    /**
     * Leaves every object field null and every numeric field 0, ready to be filled through the
     * setters.
     */
    public SellerOrderInfo() {
    }

    /**
     * Parameter order differs from field declaration order: items, seller name and id, postage,
     * total, order id, time and status come first, then buyer name, address and phone, then
     * express number before express name, and comment last. Many adjacent parameters are Strings,
     * so swapping two of them, such as expressNumber and expressName, still compiles and quietly
     * stores the values in the wrong fields.
     */
    public SellerOrderInfo(ArrayList<OrderProductItem> productItemList, String name, String sellerId, float postage, float totalPrice, String orderId, long orderTime, int status, String buyerName, String buyerAddress, String buyerMobileNumber, String expressNumber, String expressName, String comment) {
        // The list is stored by reference, so later changes to the caller's list appear in this
        // order.
        this.productItemList = productItemList;
        this.name = name;
        this.sellerId = sellerId;
        this.postage = postage;
        // totalPrice is taken as given; it is not recomputed from postage or the items.
        this.totalPrice = totalPrice;
        this.orderId = orderId;
        this.orderTime = orderTime;
        this.status = status;
        this.buyerName = buyerName;
        this.buyerAddress = buyerAddress;
        this.buyerMobileNumber = buyerMobileNumber;
        this.expressNumber = expressNumber;
        this.expressName = expressName;
        this.comment = comment;
    }

    public String getBuyerAddress() {
        return this.buyerAddress;
    }

    public String getBuyerMobileNumber() {
        return this.buyerMobileNumber;
    }

    public String getBuyerName() {
        return this.buyerName;
    }

    public String getComment() {
        return this.comment;
    }

    public String getExpressName() {
        return this.expressName;
    }

    public String getExpressNumber() {
        return this.expressNumber;
    }

    public String getName() {
        return this.name;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public long getOrderTime() {
        return this.orderTime;
    }

    public float getPostage() {
        return this.postage;
    }

    /**
     * Returns the live ArrayList, not a copy.
     */
    public ArrayList<OrderProductItem> getProductItemList() {
        return this.productItemList;
    }

    public String getSellerId() {
        return this.sellerId;
    }

    public int getStatus() {
        return this.status;
    }

    public float getTotalPrice() {
        return this.totalPrice;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public void setBuyerMobileNumber(String buyerMobileNumber) {
        this.buyerMobileNumber = buyerMobileNumber;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setPostage(float postage) {
        this.postage = postage;
    }

    /**
     * The setter requires an ArrayList, not any List.
     */
    public void setProductItemList(ArrayList<OrderProductItem> productItemList) {
        this.productItemList = productItemList;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }
}
