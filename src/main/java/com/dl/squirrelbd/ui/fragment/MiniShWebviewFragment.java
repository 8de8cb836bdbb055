package com.dl.squirrelbd.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dl.squirrelbd.ui.views.MiniWebView;

public class MiniShWebviewFragment extends TelecomWebviewFragment<MiniWebView> {

    public static MiniShWebviewFragment newInstance() {
        return new MiniShWebviewFragment();
    }

    @Override
    protected Class<MiniWebView> getPresenterClass() {
        return MiniWebView.class;
    }

    @SuppressLint("SetJavaScriptEnabled")
	private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.setWebChromeClient(new FileChooserChromeClient());
        webView.setWebViewClient(new PageWebViewClient());

    }

    @Override
    protected void onBindVu() {
        loadPage(this.presenter.getWebView(), "http://mini.sh.189.cn/mininet/wap/xss/index.html");
    }

    private void loadPage(WebView webView, String url) {
        configureWebView(webView);
        webView.loadUrl(url);
    }

    // Exposed to page scripts as window.android.
    public class JsBridge{
    }
    
    public class PageWebViewClient extends WebViewClient {

    	@Override
        public void onFormResubmission(WebView view, Message dontResend,
                Message resend) {
            System.out.println("onFormResubmission url "+resend);
            
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            
            System.out.println("onLoadResource url "+url);
            String postData="http://mini.sh.189.cn/mininet/wap/ydsc/saveWapOrder";
            if(url.contains(postData))
            {
            	System.out.println("url in");
            	
            	 view.loadUrl("javascript:window.android.getHTML($(\"input[name='customerName']\").val());");
            	 view.loadUrl("javascript:window.android.getHTML($(\"input[name='credentialsNum']\").val());");
            	 view.loadUrl("javascript:window.android.getHTML($(\"input[name='contactName']\").val());");
            	 view.loadUrl("javascript:window.android.getHTML($(\"input[name='contactMobile']\").val());");
            	 view.loadUrl("javascript:window.android.getHTML($(\"input[name='machineAddress']\").val());");
            	 view.loadUrl("javascript:window.android.getHTML($(\"#remark\").val());");
            	 view.loadUrl("javascript:window.android.getHTML($(\"#orderno\").val());");
            	 
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            System.out.println("onPageStarted url "+url);
            
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {

            System.out.println("onReceivedError url "+failingUrl+" "+description);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view,
                HttpAuthHandler handler, String host, String realm) {

        	System.out.println("onReceivedHttpAuthRequest url "+host+" "+realm);
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	
            System.out.println("shouldOverrideUrlLoading url "+url);
            
            view.loadUrl(url);
            return true;
        }
        
    }
    
    public class FileChooserChromeClient extends WebChromeClient {
        private void startFileChooser(ValueCallback<Uri> uploadMsg) {
            setUploadMessage(uploadMsg);
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            getActivity().startActivityForResult(Intent.createChooser(i, "选择照片"), 101);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            startFileChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            startFileChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            startFileChooser(uploadMsg);
        }

    }
    
    
}
