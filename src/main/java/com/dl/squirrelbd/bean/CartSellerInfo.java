/*
 * Groups cart items by seller: a seller id and name, a checked flag, a list of product items and
 * one number item. The no-argument constructor leaves the list and the number item null, so
 * callers must check both before use.
 */
package com.dl.squirrelbd.bean;

import java.util.ArrayList;

public class CartSellerInfo extends BaseBean {
    private String sellerId; // seller id
    private String name;
    private boolean isChecked = true;
    /**
     * Stored and returned by reference, so edits made to the list outside this object change the
     * items it holds.
     */
    private ArrayList<CartItemProductInfo> productItemList;
    private CartItemNumberInfo numberItemInfo;

    public CartSellerInfo() {
    }

    /**
     * The checked flag comes last here although it is declared third, so callers must follow this
     * signature's order.
     */
    public CartSellerInfo(String sellerId, String name, ArrayList<CartItemProductInfo> productItemList, CartItemNumberInfo numberItemInfo, boolean isChecked) {
        this.sellerId = sellerId;
        this.name = name;
        this.productItemList = productItemList;
        this.numberItemInfo = numberItemInfo;
        this.isChecked = isChecked;
    }

    public String getName() {
        return name;
    }

    public CartItemNumberInfo getNumberItemInfo() {
        return numberItemInfo;
    }

    public ArrayList<CartItemProductInfo> getProductItemList() {
        return productItemList;
    }

    public String getSellerId() {
        return sellerId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberItemInfo(CartItemNumberInfo numberItemInfo) {
        this.numberItemInfo = numberItemInfo;
    }

    public void setProductItemList(ArrayList<CartItemProductInfo> productItemList) {
        this.productItemList = productItemList;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }
}
