package com.dl.squirrelbd.ui.presenter;

/**
 * Click listener of the presenter views; it receives the id of the clicked view.
 */
public interface ViewClickListener<T> {

    public void onClick(T value);
}
