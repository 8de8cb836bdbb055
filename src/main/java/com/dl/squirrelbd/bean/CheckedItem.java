/*
 * Pairs a checked list bean with its list position through public fields.
 */
package com.dl.squirrelbd.bean;

public class CheckedItem {
	public ItemListAndGridBean checkedBean;
	public int listPosition;
}
