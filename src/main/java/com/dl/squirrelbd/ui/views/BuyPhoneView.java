/*
 * Inflates activity_buy_phone and exposes the id of its FrameLayout, so callers can refer to that
 * container by id. getContainerId reads the field set by inflate, so it must be called after
 * inflate.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dl.squirrelbd.R;

/**
 * 购买手机主页；
 */
public class BuyPhoneView implements PageView {
    View rootView = null;
    FrameLayout container;


    @Override
    public void inflate(LayoutInflater inflater, ViewGroup vg) {
        rootView = inflater.inflate(R.layout.activity_buy_phone, vg, false);
        container = (FrameLayout) rootView.findViewById(R.id.buy_phone_container);
    }

    @Override
    public View getView() {
        return rootView;
    }

    public int getContainerId() {
        return container.getId();
    }
}
