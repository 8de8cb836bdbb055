package com.dl.squirrelbd.ui.fragment;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dl.squirrelbd.bean.SystemNotice;
import com.dl.squirrelbd.ui.views.NoticeContentView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoticeContentFragment extends BasePresenterFragment<NoticeContentView> {
	SystemNotice notice;
	@SuppressLint("SetJavaScriptEnabled")
    private void loadContentHtml(WebView webView , String content) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webView.setInitialScale(150);
        webSettings.setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "utf-8", null);

    }
    
    public static NoticeContentFragment newInstance() {
        return new NoticeContentFragment();
    }

	@Override
	protected Class<NoticeContentView> getPresenterClass() {
		return NoticeContentView.class;
	}
	
	@Override
	@SuppressLint("SimpleDateFormat")
	protected void onBindVu(){
		presenter.setName(notice.getNoticeTitle());
		Date date = new Date(notice.getNoticeTime()*1000L);  
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        presenter.setTime(format.format(date));
		loadContentHtml(presenter.getWebView(),notice.getNoticeContent());
	}
	public void setSystemNotice(SystemNotice notice){
		this.notice = notice;
	}
}
