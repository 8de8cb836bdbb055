/*
 * Phone card plan with a numeric id, a name, detail text and two prebill amounts, one for lucky
 * numbers and one for normal numbers.
 */
package com.dl.squirrelbd.bean;

/**
 * 功能描述：电话卡套餐对象实体类
 */
public class MobilePackageInfo extends BaseBean{
    private int packageId;
    private String name;
    private String detailInfo;
    /**
     * The two amounts are kept separately; choosing luckyPreBill or normalPreBill by a card's
     * lucky-number flag is left to the caller, because nothing here does it.
     */
    private float luckyPreBill;
    private float normalPreBill;

    public String getDetailInfo() {
        return detailInfo;
    }

    public float getLuckyPreBill() {
        return luckyPreBill;
    }

    public String getName() {
        return name;
    }

    public float getNormalPreBill() {
        return normalPreBill;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void setLuckyPreBill(float luckyPreBill) {
        this.luckyPreBill = luckyPreBill;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalPreBill(float normalPreBill) {
        this.normalPreBill = normalPreBill;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }
}
