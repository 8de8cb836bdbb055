/*
 * Response object holding a list of PersonPlacardOrder rows; the list is stored and returned by
 * reference, and null is allowed.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class PersonPlacardOrderResultInfo extends BaseRespObj {
    private List<PersonPlacardOrder> orderList;

    public List<PersonPlacardOrder> getOrderList() {
        return this.orderList;
    }

    public void setOrderList(List<PersonPlacardOrder> orderList) {
        this.orderList = orderList;
    }
}
