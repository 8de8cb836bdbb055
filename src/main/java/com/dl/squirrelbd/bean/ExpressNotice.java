/*
 * Records one express notice that links cvsName and cvsMobileNumber to a userMobileNumber, with
 * express name and number, a message, a float price, a long noticeId and a long noticeTime. It can
 * be built in one step through the nine-argument constructor, or built empty and filled by
 * setters.
 */
package com.dl.squirrelbd.bean;

@SuppressWarnings("serial")
public class ExpressNotice extends BaseBean {
    private String cvsName;
    private String cvsMobileNumber;
    /**
     * noticeTime is a raw long with no unit fixed in this class; code that formats it must use the
     * same unit as the code that sets it.
     */
    private long noticeTime;
    private String userMobileNumber;
    private String expressNumber;
    private String expressName;
    private String message;
    /**
     * price is a float, so amounts like 0.1 are held approximately; round for display rather than
     * comparing for equality.
     */
    private float price;
    private long noticeId;

    /**
     * Arguments are positional, and the four Strings after noticeTime come in a row, so swapping
     * userMobileNumber and expressNumber would still compile. Keep call sites in this exact order.
     */
    public ExpressNotice(String cvsName, String cvsMobileNumber, long noticeTime, String userMobileNumber, String expressNumber, String expressName,
                         String message, float price, long noticeId) {
        this.cvsName = cvsName;
        this.cvsMobileNumber = cvsMobileNumber;
        this.noticeTime = noticeTime;
        this.userMobileNumber = userMobileNumber;
        this.expressNumber = expressNumber;
        this.expressName = expressName;
        this.message = message;
        this.price = price;
        this.noticeId = noticeId;
    }

    /**
     * Leaves the strings null and the numbers at zero, so a notice built this way has noticeId 0
     * until setNoticeId runs.
     */
    public ExpressNotice() {
    }

    public String getCvsMobileNumber() {
        return cvsMobileNumber;
    }

    public String getCvsName() {
        return cvsName;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public String getMessage() {
        return message;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public long getNoticeTime() {
        return noticeTime;
    }

    public float getPrice() {
        return price;
    }

    public String getUserMobileNumber() {
        return userMobileNumber;
    }

    public void setCvsMobileNumber(String cvsMobileNumber) {
        this.cvsMobileNumber = cvsMobileNumber;
    }

    public void setCvsName(String cvsName) {
        this.cvsName = cvsName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeTime(long noticeTime) {
        this.noticeTime = noticeTime;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setUserMobileNumber(String userMobileNumber) {
        this.userMobileNumber = userMobileNumber;
    }
}
