/*
 * Refund request that adds a money amount to the reason and mobile number held by OrderReturnInfo.
 */
package com.dl.squirrelbd.bean;

public class OrderReturnMoneyInfo extends OrderReturnInfo {
    //申请退换货的实付金额
    private int returnMoney;


    public OrderReturnMoneyInfo(){
        super();
    }

    /**
     * returnMoney is an int and so has no fractional part; the argument order is amount, then
     * reason, then mobile number.
     */
    public OrderReturnMoneyInfo(int returnMoney ,String returnReason, String mobileNumber){
        super(returnReason, mobileNumber);
        this.returnMoney = returnMoney;
    }

    public int getReturnMoney() {
        return returnMoney;
    }

    public void setReturnMoney(int returnMoney) {
        this.returnMoney = returnMoney;
    }
}
