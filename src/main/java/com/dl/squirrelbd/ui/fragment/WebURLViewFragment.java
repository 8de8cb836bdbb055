package com.dl.squirrelbd.ui.fragment;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dl.squirrelbd.ui.views.WebViewPage;

/**
 * Shows a web page by its URL, such as the about and help pages.
 */
public class WebURLViewFragment extends BasePresenterFragment<WebViewPage> {

    private String url;

    public static WebURLViewFragment newInstance() {
        return new WebURLViewFragment();
    }

    @Override
    protected Class<WebViewPage> getPresenterClass() {
        return WebViewPage.class;
    }

    /**
     * Set before the fragment is shown; the page is loaded when its view is bound.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Links open inside this WebView instead of a browser.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onBindVu() {
        WebView webView = presenter.getWebView();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
