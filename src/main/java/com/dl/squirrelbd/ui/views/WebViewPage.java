/*
 * Wraps a layout holding one WebView and hands that WebView to the caller. Nothing here loads
 * content or changes its settings, and getWebView returns null until inflate has run.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dl.squirrelbd.R;

public class WebViewPage implements PageView {
    View rootView = null;

    WebView webView;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        webView = (WebView) rootView.findViewById(R.id.webview);
    }

    public WebView getWebView() {
        return webView;
    }
}
