package com.dl.squirrelbd.ui.fragment;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dl.squirrelbd.ui.views.WebViewPage;
import com.dl.squirrelbd.util.SBDConstants;

/**
 * Shows the HTML held in the "ware_detail" argument, such as a product's description.
 */
public class WebviewFragment extends BasePresenterFragment<WebViewPage> {

    public static WebviewFragment newInstance() {
        return new WebviewFragment();
    }

    @Override
    protected Class<WebViewPage> getPresenterClass() {
        return WebViewPage.class;
    }

    /**
     * The HTML is loaded as given, with BASE_URL as base so image paths relative to the server
     * resolve.
     */
    @Override
    protected void onBindVu() {
        WebView webView = presenter.getWebView();
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.loadDataWithBaseURL(SBDConstants.BASE_URL, getArguments().getString("ware_detail"), "text/html", "utf-8", null);
    }
}
