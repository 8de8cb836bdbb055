/*
 * Holds one promotion submission entry: a BigDecimal reward, a numeric status beside a separate
 * status name, and the submit date and info kept as plain strings.
 */
package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

public class PromotionDataDetailInfo extends BaseBean {
    private BigDecimal reward;
    /**
     * status and statusName are set independently, so nothing here keeps the name in step with the
     * code.
     */
    private int status;
    private String statusName;
    /**
     * submitDate is a string, so ordering entries by date or doing date arithmetic needs parsing
     * by the caller.
     */
    private String submitDate;
    private String submitInfo;

    public BigDecimal getReward() {
        return reward;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public String getSubmitInfo() {
        return submitInfo;
    }

    public void setReward(BigDecimal reward) {
        this.reward = reward;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public void setSubmitInfo(String submitInfo) {
        this.submitInfo = submitInfo;
    }
}
