/*
 * Product line to be paid for: product id, quantity, contract flag and package id. Two
 * constructors fill different subsets, one for a quantity and one for a contract choice with its
 * package.
 */
package com.dl.squirrelbd.bean;

public class PayProduct extends BaseBean {
    private String productId;
    private int count;
    private int isContract;
    private int packageId;


    public PayProduct(){}

    /**
     * Sets only the id and count, so isContract and packageId stay 0; for example, new
     * PayProduct("a", 2) gives count 2, isContract 0 and packageId 0.
     */
    public PayProduct(String productId, int count) {
        this.productId = productId;
        this.count = count;
    }

    /**
     * Sets the id, isContract and packageId, but leaves count at 0.
     */
    public PayProduct(String productId, int isContract, int packageId) {
        this.productId = productId;
        this.isContract = isContract;
        this.packageId = packageId;
    }

    public int getCount() {
        return count;
    }

    public int getIsContract() {
        return isContract;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getProductId() {
        return productId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIsContract(int isContract) {
        this.isContract = isContract;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
