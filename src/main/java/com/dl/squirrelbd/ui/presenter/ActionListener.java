package com.dl.squirrelbd.ui.presenter;

/**
 * Single-method listener of the presenter views: they hand it a clicked view id, a row position
 * or a ListenerCallBackBean.
 */
public interface ActionListener<T> {

    public void onAction(T value);
}
