/*
 * Pairs a string key with one ProductInfo. It extends no base class, and nothing checks the key or
 * the product.
 */
package com.dl.squirrelbd.bean;

public class PropsProductEntry {
    private String entryKey;
    private ProductInfo product;

    public String getEntryKey() {
        return entryKey;
    }

    public ProductInfo getProduct() {
        return product;
    }

    public void setEntryKey(String entryKey) {
        this.entryKey = entryKey;
    }

    public void setProduct(ProductInfo product) {
        this.product = product;
    }
}
