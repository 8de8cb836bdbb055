/*
 * Mutable record for one order with a string id, a long order time, integer status and type codes,
 * and an amount.
 */
package com.dl.squirrelbd.bean;

public class AlipayMoneyOrder extends BaseBean {
    private String orderId;
    /**
     * A long whose unit this class does not fix.
     */
    private long orderTime;
    private int status;
    private int type;
    /**
     * Stored as a float, unlike the BigDecimal total in AccountTransactionResultInfo.
     */
    private float money;

    public float getMoney() {
        return money;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

}
