/*
 * One-method callback through which views hand an event value to their owner.
 */
package com.dl.squirrelbd.ui.views;

public interface Callback<T> {

    public void accept(T arg);
}
