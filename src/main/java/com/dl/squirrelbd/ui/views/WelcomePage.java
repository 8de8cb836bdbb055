/*
 * Inflates the welcome layout and exposes it through getView, with no widgets looked up and no
 * listeners. getView returns null before inflate.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelbd.R;

public class WelcomePage implements PageView {
    View rootView = null;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.activity_welcome, container, false);
    }
}
