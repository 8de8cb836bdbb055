/*
 * Contract for page views: inflate builds and caches the layout, and getView returns it
 * afterwards.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface PageView {

    public View getView();

    public void inflate(LayoutInflater inflater, ViewGroup container);
}
