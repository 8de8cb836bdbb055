/*
 * Holds a shorter poster deal summary: order number, deal id, poster name, provider id and name,
 * status id and name, and submit time. It extends no base class; setters store values unchanged
 * and getters return them. The Integer ids read as null until set.
 */
package com.dl.squirrelbd.bean;

public class PosterDealInfoApi {
    private String orderNumber;
    /**
     * posterDealId is its own Integer field, and nothing in this class links it to a
     * PosterDealInfo id.
     */
    private Integer posterDealId;
    private String posterName;
    /**
     * providerId and providerName, like statusId and statusName, are set separately; each setter
     * changes only its own field.
     */
    private Integer providerId;
    private String providerName;
    private Integer statusId;
    private String statusName;
    /**
     * The submit time is plain text with no format check.
     */
    private String submitTime;

    public String getOrderNumber() {
        return this.orderNumber;
    }

    public Integer getPosterDealId() {
        return this.posterDealId;
    }

    public String getPosterName() {
        return this.posterName;
    }

    public Integer getProviderId() {
        return this.providerId;
    }

    public String getProviderName() {
        return this.providerName;
    }

    public Integer getStatusId() {
        return this.statusId;
    }

    public String getStatusName() {
        return this.statusName;
    }

    public String getSubmitTime() {
        return this.submitTime;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPosterDealId(Integer posterDealId) {
        this.posterDealId = posterDealId;
    }

    public void setPosterName(String posterName) {
        this.posterName = posterName;
    }

    public void setProviderId(Integer providerId) {
        this.providerId = providerId;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }
}
