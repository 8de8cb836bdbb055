/*
 * Inflates a page holding a single MiniShWebView and hands it out through getWebView for the
 * caller to set up and load; getWebView returns null until inflate has run.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.customerview.MiniShWebView;

public class MiniWebView implements PageView {

    View rootView = null;

    MiniShWebView webView;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_minish_webview, container, false);
        webView = (MiniShWebView) rootView.findViewById(R.id.webview);
    }

    public MiniShWebView getWebView() {
        return webView;
    }
}
