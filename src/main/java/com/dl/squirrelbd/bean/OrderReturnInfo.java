/*
 * Base for return requests, holding a reason text and a mobile number; the goods and money
 * variants extend it.
 */
package com.dl.squirrelbd.bean;

public class OrderReturnInfo extends BaseBean {

    //申请原因
    private String returnReason;

    private String mobileNumber;

    /**
     * Leaves both fields null, and the subclasses call it from their own no-argument constructors.
     */
    public OrderReturnInfo(){}

    public OrderReturnInfo(String returnReason, String mobileNumber) {
        this.returnReason = returnReason;
        this.mobileNumber = mobileNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }
}
