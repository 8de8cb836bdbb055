/*
 * Holds what is shown after a successful payment: the amount, a payment description and product
 * info, each stored with a plain getter and setter.
 */
package com.dl.squirrelbd.bean;

/**
 * 支付成功明细跳转界面详情
 */
public class SuccessDetail extends BaseBean {

    /**
     * The amount is kept as text, so any number formatting is up to whoever sets it.
     */
    private String money;
    private String payDetail;
    private String productInfo;

    public String getMoney() {
        return money;
    }

    public String getPayDetail() {
        return payDetail;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPayDetail(String payDetail) {
        this.payDetail = payDetail;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }
}
