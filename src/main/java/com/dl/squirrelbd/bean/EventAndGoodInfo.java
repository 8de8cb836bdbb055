/*
 * Describes one event/good pairing as a flat data object: commodity identity and name, event id
 * and status, several price and rebate amounts, display settings, and text fields for timing and
 * description. Every field is a wrapper or a String, so unset fields read as null. Setters store
 * values unchanged, with no trimming or validation. No field is derived from another, and the
 * price, discount and rebate values are independent; nothing here computes one from the others.
 */
package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

public class EventAndGoodInfo extends BaseBean {
    /**
     * Integer flag stored without interpretation; any value, including null, is accepted.
     */
    private Integer beginEndFlg;
    /**
     * The commodity id is kept as text, unlike the Integer eventId.
     */
    private String commodityId;
    private String commodityName;
    private BigDecimal discount;
    private Integer discountKind;
    private Integer displayKind;
    /**
     * Duration and viewTime are free text, and nothing here parses them into dates or lengths.
     */
    private String eventDuration;
    private String eventGoodDescribe;
    private Integer eventId;
    private Integer eventStatus;
    private String imageUrl;
    /**
     * The four money amounts are BigDecimal and keep the scale the caller passes, with no rounding
     * applied.
     */
    private BigDecimal marketPrice;
    /**
     * The field and its accessors use the spelling rebateAmmount, so callers must use
     * getRebateAmmount and setRebateAmmount as written.
     */
    private BigDecimal rebateAmmount;
    /**
     * The rebate percent and discount are not range-checked, so any BigDecimal, including a
     * negative one, is stored as given.
     */
    private BigDecimal rebatePercent;
    private BigDecimal retailPrice;
    private String viewTime;

    public Integer getBeginEndFlg() {
        return this.beginEndFlg;
    }

    public String getCommodityId() {
        return this.commodityId;
    }

    public String getCommodityName() {
        return this.commodityName;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    public Integer getDiscountKind() {
        return this.discountKind;
    }

    public Integer getDisplayKind() {
        return this.displayKind;
    }

    public String getEventDuration() {
        return this.eventDuration;
    }

    public String getEventGoodDescribe() {
        return this.eventGoodDescribe;
    }

    public Integer getEventId() {
        return this.eventId;
    }

    public Integer getEventStatus() {
        return this.eventStatus;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public BigDecimal getMarketPrice() {
        return this.marketPrice;
    }

    public BigDecimal getRebateAmmount() {
        return this.rebateAmmount;
    }

    public BigDecimal getRebatePercent() {
        return this.rebatePercent;
    }

    public BigDecimal getRetailPrice() {
        return this.retailPrice;
    }

    public String getViewTime() {
        return this.viewTime;
    }

    public void setBeginEndFlg(Integer beginEndFlg) {
        this.beginEndFlg = beginEndFlg;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setDiscountKind(Integer discountKind) {
        this.discountKind = discountKind;
    }

    public void setDisplayKind(Integer displayKind) {
        this.displayKind = displayKind;
    }

    public void setEventDuration(String eventDuration) {
        this.eventDuration = eventDuration;
    }

    public void setEventGoodDescribe(String eventGoodDescribe) {
        this.eventGoodDescribe = eventGoodDescribe;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public void setEventStatus(Integer eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMarketPrice(BigDecimal marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setRebateAmmount(BigDecimal rebateAmmount) {
        this.rebateAmmount = rebateAmmount;
    }

    public void setRebatePercent(BigDecimal rebatePercent) {
        this.rebatePercent = rebatePercent;
    }

    public void setRetailPrice(BigDecimal retailPrice) {
        this.retailPrice = retailPrice;
    }

    public void setViewTime(String viewTime) {
        this.viewTime = viewTime;
    }
}
