/*
 * Flattens a list into adapter rows: for each element in order it adds a header pair with key 1,
 * then the subclass's child pairs from addChildItem, then a footer pair with key 2. The source
 * list is kept for getItems.
 */
package com.dl.squirrelbd.ui.adapter;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 每个元素依次添加头部(1)、子项(addChildItem)和尾部(2)。
 * 
 * @param <T>
 */
public abstract class ListItemLinkedList<T> extends
		LinkedList<KeyIndexPair<?>> {

	private static final long serialVersionUID = 5801369773722121786L;

	private ArrayList<T> items;

	public ArrayList<T> getItems() {
		return items;
	}

	public ListItemLinkedList(ArrayList<T> items) {
		super();
		this.items = items;
		for (int i = 0; i < items.size(); i++) {

			// 头部
			this.add(new KeyIndexPair<T>(items.get(i), 1));

			// 子项
			this.addChildItem(items.get(i));

			// 尾部
			this.add(new KeyIndexPair<T>(items.get(i), 2));
		}
	}

	/**
	 * Called from the constructor, before any subclass field initializers have run.
	 * Implementations should only append pairs built from the item.
	 */
	public abstract void addChildItem(T item);

}
