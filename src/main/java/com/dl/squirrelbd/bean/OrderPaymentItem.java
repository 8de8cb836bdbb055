/*
 * One payment record on an order: payment id, method name, a label, an account number, the amount,
 * an integer status and a creation time. It can be built empty and filled through the setters, or
 * filled all at once by the seven-argument constructor.
 */
package com.dl.squirrelbd.bean;

public class OrderPaymentItem extends BaseBean {
    private String paymentId;//支付id
    private String paymentName;//支付方式名称
    private String numberLabel;
    private float price;//支付金额;
    private String number;//支付账号;
    private int status;//状态;
    /**
     * createTime is a raw long, and no unit or format is applied to it here.
     */
    private long createTime;

    /**
     * The no-argument form leaves the Strings null and price, status and createTime at 0.
     */
    public OrderPaymentItem(){}

    /**
     * The first three arguments are all Strings, so passing them in the wrong order still compiles
     * but puts the values in the wrong fields; note that number comes after price, not after
     * numberLabel.
     */
    public OrderPaymentItem(String paymentId, String paymentName, String numberLabel, float price, String number, int status, long createTime) {
        this.paymentId = paymentId;
        this.paymentName = paymentName;
        this.numberLabel = numberLabel;
        this.price = price;
        this.number = number;
        this.status = status;
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getNumber() {
        return number;
    }

    public String getNumberLabel() {
        return numberLabel;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public float getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumberLabel(String numberLabel) {
        this.numberLabel = numberLabel;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
