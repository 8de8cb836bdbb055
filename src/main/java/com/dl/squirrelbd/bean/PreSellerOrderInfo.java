/*
 * Describes one seller's share of a pre-order: seller identity and name, postage, a card item, the
 * product list and a total. Every value is stored and returned through a plain getter and setter,
 * with no checks and no derived values.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class PreSellerOrderInfo extends BaseBean {
    /**
     * 店铺名称
     */
    private String name;
    /**
     * 邮费
     */
    private float postage;
    /**
     * 店铺购物卡
     */
    private PreCardNumberItem preCardNumberItem;
    /**
     * 订单商品列表
     */
    private List<PreProductItem> preProductItemList;
    /**
     * 商家id
     */
    private String sellerId;
    /**
     * 商家应支付的总金额
     */
    private float totalPrice;

    public String getName() {
        return name;
    }

    public float getPostage() {
        return postage;
    }

    public PreCardNumberItem getPreCardNumberItem() {
        return preCardNumberItem;
    }

    /**
     * Returns the stored list reference, so changes a caller makes to it show up in this object.
     */
    public List<PreProductItem> getPreProductItemList() {
        return preProductItemList;
    }

    public String getSellerId() {
        return sellerId;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostage(float postage) {
        this.postage = postage;
    }

    public void setPreCardNumberItem(PreCardNumberItem preCardNumberItem) {
        this.preCardNumberItem = preCardNumberItem;
    }

    public void setPreProductItemList(List<PreProductItem> preProductItemList) {
        this.preProductItemList = preProductItemList;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    /**
     * totalPrice is set on its own; nothing here recomputes it from postage and the product list,
     * or checks it against them.
     */
    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }
}
