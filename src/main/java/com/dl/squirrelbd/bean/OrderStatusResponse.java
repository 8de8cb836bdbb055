package com.dl.squirrelbd.bean;

/**
 * Status update for an order; status reads 0 when unset.
 */
public class OrderStatusResponse extends BaseRespObj {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
