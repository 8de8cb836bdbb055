/*
 * One card-number line before ordering: card number, carrier id, count, contract flag, package id,
 * price and product id. Its product id, count, contract flag and package id mirror the fields of
 * PayProduct, but nothing here converts one into the other.
 */
package com.dl.squirrelbd.bean;

public class PreCardNumberItem extends BaseBean {
    private String cardNumber;
    private int carrierId;
    private int count;
    private int isContract;
    private int packageId;
    /**
     * The price is a float that defaults to 0, and it is not computed from the count or the
     * package here.
     */
    private float price;
    private String productId;

    public String getCardNumber() {
        return cardNumber;
    }

    public int getCarrierId() {
        return carrierId;
    }

    public int getCount() {
        return count;
    }

    /**
     * isContract is an int rather than a boolean, and this class applies no range check to it.
     */
    public int getIsContract() {
        return isContract;
    }

    public int getPackageId() {
        return packageId;
    }

    public float getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCarrierId(int carrierId) {
        this.carrierId = carrierId;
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

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
