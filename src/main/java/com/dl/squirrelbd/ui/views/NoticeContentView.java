/*
 * Builds a notice detail page with a name, a time and a WebView for the body. The caller fills in
 * the texts with setName and setTime and loads content into the WebView it gets from getWebView.
 * All three need inflate to have run first.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class NoticeContentView implements PageView {

    private View rootView = null;

    TextView nameText;
    TextView timeText;

    WebView webView;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_notice_content, container, false);
        nameText = (TextView) rootView.findViewById(R.id.system_message_name);
        timeText = (TextView) rootView.findViewById(R.id.system_message_time);
        webView = (WebView) rootView.findViewById(R.id.webview);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public WebView getWebView() {
        return webView;
    }

    public void setTime(String time) {
        timeText.setText(time);
    }
}
