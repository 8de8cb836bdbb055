/*
 * Carries one product's pricing, stock and display data as independent fields, each with a getter
 * and setter that store and return the value unchanged. No field is derived from another here.
 * Price, tradePrice, costPrice, the old prices, discount and the rebate values are all set
 * separately, so any consistency between them depends on whoever fills the object.
 */
package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

public class ProductInfo extends BaseBean {
    private String activityGoodsId;
    /**
     * The BigDecimal fields start as null, so arithmetic on them needs a null check whenever a
     * value may not have been set.
     */
    private BigDecimal costPrice;
    private BigDecimal discount;
    /**
     * The int and long fields start at 0, so an unset value and an explicit 0 cannot be told
     * apart.
     */
    private int discountKind;
    private int displayKind;
    private BigDecimal oldRetailPrice;
    private BigDecimal oldWholesalePrice;
    private String picUrl;
    /**
     * picUrl and priUrl are separate strings, and neither setter touches the other.
     */
    private String priUrl;
    /**
     * BigDecimal equals also compares scale, so 1.0 and 1.00 are not equal under it; compareTo
     * ignores scale.
     */
    private BigDecimal price;
    private String productID;
    private int quantityLimit;
    /**
     * rebateAmmount and rebatePercent sit side by side with no code linking them, so setting one
     * leaves the other as it was.
     */
    private BigDecimal rebateAmmount;
    private BigDecimal rebatePercent;
    /**
     * storeCount is a long while quantityLimit is an int; comparing the two promotes quantityLimit
     * to long.
     */
    private long storeCount;
    private BigDecimal tradePrice;

    public String getActivityGoodsId() {
        return this.activityGoodsId;
    }

    public BigDecimal getCostPrice() {
        return this.costPrice;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    public int getDiscountKind() {
        return this.discountKind;
    }

    public int getDisplayKind() {
        return this.displayKind;
    }

    public BigDecimal getOldRetailPrice() {
        return this.oldRetailPrice;
    }

    public BigDecimal getOldWholesalePrice() {
        return this.oldWholesalePrice;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public String getPriUrl() {
        return this.priUrl;
    }

    public BigDecimal getPrice() {
        return this.price;
    }

    public String getProductID() {
        return this.productID;
    }

    public int getQuantityLimit() {
        return this.quantityLimit;
    }

    public BigDecimal getRebateAmmount() {
        return this.rebateAmmount;
    }

    public BigDecimal getRebatePercent() {
        return this.rebatePercent;
    }

    public long getStoreCount() {
        return this.storeCount;
    }

    public BigDecimal getTradePrice() {
        return this.tradePrice;
    }

    public void setActivityGoodsId(String activityGoodsId) {
        this.activityGoodsId = activityGoodsId;
    }

    public void setCostPrice(BigDecimal costPrice) {
        this.costPrice = costPrice;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setDiscountKind(int discountKind) {
        this.discountKind = discountKind;
    }

    public void setDisplayKind(int displayKind) {
        this.displayKind = displayKind;
    }

    public void setOldRetailPrice(BigDecimal oldRetailPrice) {
        this.oldRetailPrice = oldRetailPrice;
    }

    public void setOldWholesalePrice(BigDecimal oldWholesalePrice) {
        this.oldWholesalePrice = oldWholesalePrice;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPriUrl(String priUrl) {
        this.priUrl = priUrl;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setQuantityLimit(int quantityLimit) {
        this.quantityLimit = quantityLimit;
    }

    public void setRebateAmmount(BigDecimal rebateAmmount) {
        this.rebateAmmount = rebateAmmount;
    }

    public void setRebatePercent(BigDecimal rebatePercent) {
        this.rebatePercent = rebatePercent;
    }

    public void setStoreCount(long storeCount) {
        this.storeCount = storeCount;
    }

    public void setTradePrice(BigDecimal tradePrice) {
        this.tradePrice = tradePrice;
    }
}
