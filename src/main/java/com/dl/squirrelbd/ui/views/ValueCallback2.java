package com.dl.squirrelbd.ui.views;

/**
 * Callback under the name some screens use.
 */
public interface ValueCallback2<T> extends Callback<T> {
}
