package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

/**
 * One package of a business-customer product: id, name, price text and reward.
 */
public class BusinessCustomerPackageInfo extends BaseBean {
    private int packageId;
    private String packageName;
    private String packagePrice;
    private BigDecimal packageReward;

    public int getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackagePrice() {
        return packagePrice;
    }

    public BigDecimal getPackageReward() {
        return packageReward;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackagePrice(String packagePrice) {
        this.packagePrice = packagePrice;
    }

    public void setPackageReward(BigDecimal packageReward) {
        this.packageReward = packageReward;
    }
}
