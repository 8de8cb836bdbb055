/*
 * Holds a list of SkuProp values beside a list of PropsProductEntry pairs that tie key strings to
 * ProductInfo objects.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class SkuModel {
    /**
     * This is a plain list, not a map, so finding the product for a given key means scanning it.
     */
    private List<PropsProductEntry> priceEntryList;

    private List<SkuProp> skuProps;

    public List<PropsProductEntry> getPriceEntryList() {
        return this.priceEntryList;
    }

    public List<SkuProp> getSkuProps() {
        return this.skuProps;
    }

    public void setPriceEntryList(List<PropsProductEntry> priceEntryList) {
        this.priceEntryList = priceEntryList;
    }

    public void setSkuProps(List<SkuProp> skuProps) {
        this.skuProps = skuProps;
    }
}
