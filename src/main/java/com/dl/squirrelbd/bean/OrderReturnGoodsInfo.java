/*
 * Return request for goods that adds a returned quantity to the reason and mobile number kept by
 * OrderReturnInfo.
 */
package com.dl.squirrelbd.bean;

/**
 * 申请退货
 */
public class OrderReturnGoodsInfo extends OrderReturnInfo {
    //退货的数量
    private int returnCount;

    public OrderReturnGoodsInfo(){
        super();
    }

    /**
     * returnCount comes first, and the reason and mobile number are passed on to the parent
     * constructor.
     */
    public OrderReturnGoodsInfo(int returnCount ,String returnReason, String mobileNumber) {
        super(returnReason, mobileNumber);
        this.returnCount = returnCount;
    }

    public int getReturnCount() {
        return returnCount;
    }

    public void setReturnCount(int returnCount) {
        this.returnCount = returnCount;
    }
}
