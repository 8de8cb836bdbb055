/*
 * Describes one number entry in a cart: product id, number, price, type, package, carrier and
 * status, plus a checked flag that starts as true. The no-argument constructor leaves every other
 * field at its Java default, and the full constructor sets all eight fields in declaration order.
 */
package com.dl.squirrelbd.bean;

public class CartItemNumberInfo extends BaseBean {
    private String productId;
    private String number;
    private float price;
    private int numberType;
    private int packageId;
    private int carrierId;
    private int status;
    /**
     * Defaults to true, so an entry built with the empty constructor counts as checked until
     * setChecked(false) is called.
     */
    private boolean isChecked = true;

    public CartItemNumberInfo() {
    }

    public CartItemNumberInfo(String productId, String number, float price, int numberType, int packageId, int carrierId, int status, boolean isChecked) {
        this.productId = productId;
        this.number = number;
        this.price = price;
        this.numberType = numberType;
        this.packageId = packageId;
        this.carrierId = carrierId;
        this.status = status;
        this.isChecked = isChecked;
    }
    public int getCarrierId() {
        return carrierId;
    }

    public String getNumber() {
        return number;
    }

    public int getNumberType() {
        return numberType;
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

    public int getStatus() {
        return status;
    }

    /**
     * The isChecked/setChecked pair follows JavaBeans boolean naming, which exposes this as a
     * property called checked rather than isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setCarrierId(int carrierId) {
        this.carrierId = carrierId;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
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

    public void setStatus(int status) {
        this.status = status;
    }
}
