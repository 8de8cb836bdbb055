package com.dl.squirrelbd.ui.views;

/**
 * Callback under the name the order-detail screens use.
 */
public interface DataCallback<T> extends Callback<T> {
}
