/*
 * Holds one poster deal record: agent, buyer, poster and promotion details, delivery tracking,
 * status and timestamps. Unlike most classes in this package it extends no base class, so its
 * state is only what is declared here. Setters store each value as given and getters return it,
 * with no trimming, parsing or checks between related fields. Integer fields read as null until
 * set, and every time value is kept as a string.
 */
package com.dl.squirrelbd.bean;

public class PosterDealInfo {
    /**
     * The three agent fields are independent strings; setting the code does not look up or change
     * the name.
     */
    private String agentBelongAdmin;
    private String agentCode;
    private String agentName;
    /**
     * Buyer address, name and telephone are free text, and the telephone is not checked for
     * format.
     */
    private String buyerAddress;
    private String buyerName;
    private String buyerTelephone;
    /**
     * Stored as text and not interpreted anywhere in this class.
     */
    private String expressFormula;
    /**
     * Wrapper Integer, so a record that was built but never given an id reports null rather than
     * 0.
     */
    private Integer id;
    private String orderNumber;
    /**
     * The postcode is held as an Integer, so it is a number rather than text, and null means it
     * was never set.
     */
    private Integer postcode;
    private String posterName;
    private String posterPromotionName;
    /**
     * The poster URL is stored as given and is not validated as a URL.
     */
    private String posterUrl;
    /**
     * promotionId and posterPromotionName are set separately, and nothing keeps them referring to
     * the same promotion.
     */
    private Integer promotionId;
    private String providerCode;
    /**
     * The receipt, send-out, submit and updated times are all strings, so their order in time is
     * neither compared nor enforced here, and any of them may be null.
     */
    private String receiptTime;
    private String sendOutTime;
    /**
     * statusId and statusName are independent fields; changing one does not update the other, so a
     * caller that changes the status must set both.
     */
    private Integer statusId;
    private String statusName;
    private String submitTime;
    /**
     * The tracking text is stored unchanged and may be null.
     */
    private String tracking;
    private String updatedAt;

    public String getAgentBelongAdmin() {
        return this.agentBelongAdmin;
    }

    public String getAgentCode() {
        return this.agentCode;
    }

    public String getAgentName() {
        return this.agentName;
    }

    public String getBuyerAddress() {
        return this.buyerAddress;
    }

    public String getBuyerName() {
        return this.buyerName;
    }

    public String getBuyerTelephone() {
        return this.buyerTelephone;
    }

    public String getExpressFormula() {
        return this.expressFormula;
    }

    public Integer getId() {
        return this.id;
    }

    public String getOrderNumber() {
        return this.orderNumber;
    }

    public Integer getPostcode() {
        return this.postcode;
    }

    public String getPosterName() {
        return this.posterName;
    }

    public String getPosterPromotionName() {
        return this.posterPromotionName;
    }

    public String getPosterUrl() {
        return this.posterUrl;
    }

    public Integer getPromotionId() {
        return this.promotionId;
    }

    public String getProviderCode() {
        return this.providerCode;
    }

    public String getReceiptTime() {
        return this.receiptTime;
    }

    public String getSendOutTime() {
        return this.sendOutTime;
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

    public String getTracking() {
        return this.tracking;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public void setAgentBelongAdmin(String agentBelongAdmin) {
        this.agentBelongAdmin = agentBelongAdmin;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerTelephone(String buyerTelephone) {
        this.buyerTelephone = buyerTelephone;
    }

    public void setExpressFormula(String expressFormula) {
        this.expressFormula = expressFormula;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPostcode(Integer postcode) {
        this.postcode = postcode;
    }

    public void setPosterName(String posterName) {
        this.posterName = posterName;
    }

    public void setPosterPromotionName(String posterPromotionName) {
        this.posterPromotionName = posterPromotionName;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setPromotionId(Integer promotionId) {
        this.promotionId = promotionId;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    public void setSendOutTime(String sendOutTime) {
        this.sendOutTime = sendOutTime;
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

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
