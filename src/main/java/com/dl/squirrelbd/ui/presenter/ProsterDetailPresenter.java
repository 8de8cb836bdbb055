package com.dl.squirrelbd.ui.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.views.PageView;

/**
 * Poster campaign detail: the time left, the campaign's description and its buttons. Which
 * buttons show depends on the shop's state in the campaign: not joined yet, poster received, or
 * poster ordered. Every button reports its view id.
 */
public class ProsterDetailPresenter implements PageView {

    View rootView = null;
    TextView countdownText;
    WebView webView;
    Button joinButton, goButton, statusButton;
    ViewClickListener<Integer> clickListener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.presenter_proster_detail, container, false);
        countdownText = (TextView) rootView.findViewById(R.id.proster_countdown_text);
        webView = (WebView) rootView.findViewById(R.id.proster_detail_webview);
        joinButton = (Button) rootView.findViewById(R.id.join_proster);
        goButton = (Button) rootView.findViewById(R.id.go_proster);
        statusButton = (Button) rootView.findViewById(R.id.proster_status);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v.getId());
                }
            }
        };
        joinButton.setOnClickListener(listener);
        goButton.setOnClickListener(listener);
        statusButton.setOnClickListener(listener);
        rootView.findViewById(R.id.goods_button).setOnClickListener(listener);
    }

    public void setClickListener(ViewClickListener<Integer> listener) {
        clickListener = listener;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Not joined yet: the shop may apply for posters, or say it already has one.
     */
    public void showApplyState() {
        joinButton.setVisibility(View.VISIBLE);
        goButton.setVisibility(View.VISIBLE);
        statusButton.setVisibility(View.GONE);
    }

    /**
     * Poster received: the status button opens the photo upload.
     */
    public void showReceivedState() {
        joinButton.setVisibility(View.GONE);
        goButton.setVisibility(View.GONE);
        statusButton.setVisibility(View.VISIBLE);
        statusButton.setText(R.string.proster_upload_photo);
    }

    /**
     * Poster ordered: the status button leads to the orders.
     */
    public void showOrderedState() {
        joinButton.setVisibility(View.GONE);
        goButton.setVisibility(View.GONE);
        statusButton.setVisibility(View.VISIBLE);
        statusButton.setText(R.string.proster_ordered);
    }

    /**
     * The seconds left until the campaign ends, as days, hours, minutes and seconds.
     */
    public void updateCountdown(Long secondsLeft) {
        long left = secondsLeft == null ? 0 : secondsLeft;
        if (left <= 0) {
            countdownText.setText(R.string.proster_countdown_over);
            return;
        }
        countdownText.setText(rootView.getContext().getString(R.string.proster_countdown,
                (int) (left / 86400), (int) (left % 86400 / 3600), (int) (left % 3600 / 60), (int) (left % 60)));
    }
}
