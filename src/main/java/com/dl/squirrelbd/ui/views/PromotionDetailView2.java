/*
 * Shows a promotion's detail page with name, start time, price and an HTML description in a
 * WebView, plus a start button. The start button reports its view id to a Callback<Integer>.
 * setPrice formats the amount to two decimals with a yuan sign. setDetail wraps the text through
 * OrderStatusUtils and loads it into the WebView with fixed settings.
 */
package com.dl.squirrelbd.ui.views;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.util.OrderStatusUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 促销详情
 */
public class PromotionDetailView2 implements PageView {
    private View rootView;
    private TextView nameText;
    private TextView startTimeText;
    private TextView priceText;
    private WebView detailWebView;
    private Button startButton;

    /**
     * The pattern "0.00" always shows two decimals and rounds half-even. For example, 12.5 becomes
     * "12.50" and 1.005 becomes "1.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    Callback<Integer> listener;

    @SuppressLint("SetJavaScriptEnabled")
    private void loadHtml(WebView webView, String content) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // SINGLE_COLUMN lays the content out in one column of the view's width, and zoom is turned
        // off both for gestures and for built-in controls.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A null base URL loads the HTML as inline data, declared UTF-8 to match the default
        // encoding set above.
        webView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "utf-8", null);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_promotion_detail, container, false);
        nameText = (TextView) rootView.findViewById(R.id.promotion_detail_top_name_text);
        startTimeText = (TextView) rootView.findViewById(R.id.promotion_detail_top_time_start);
        priceText = (TextView) rootView.findViewById(R.id.item_promotion_price_text);
        detailWebView = (WebView) rootView.findViewById(R.id.promotion_detail_detail_textarea);
        startButton = (Button) rootView.findViewById(R.id.promotion_detail_start_promotion_button);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.accept(v.getId());
            }
        });
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setPrice(BigDecimal price) {
        String current = priceFormat.format(price);
        priceText.setText("¥" + current);
    }

    public void setStartTime(String time) {
        startTimeText.setText(time);
    }

    public void setDetail(String detail) {
        // Null or empty detail loads nothing, so the WebView keeps whatever it showed before.
        if (detail != null && !detail.isEmpty()) {
            loadHtml(detailWebView, OrderStatusUtils.wrapHtml(detail));
        }
    }
}
