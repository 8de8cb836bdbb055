/*
 * Extends BaseRespObj with the cart as a list of per-seller groups.
 */
package com.dl.squirrelbd.bean;

import java.util.ArrayList;

public class CartSellerListResultInfo extends BaseRespObj {
	private ArrayList<CartSellerInfo> cartSellerList;

	/**
	 * Leaves the list null; nothing substitutes an empty list.
	 */
	public CartSellerListResultInfo() {
	}

	public CartSellerListResultInfo(ArrayList<CartSellerInfo> cartSellerList) {
		this.cartSellerList = cartSellerList;
	}

	public ArrayList<CartSellerInfo> getCartSellerList() {
		return cartSellerList;
	}

	public void setCartSellerList(ArrayList<CartSellerInfo> cartSellerList) {
		this.cartSellerList = cartSellerList;
	}
}
