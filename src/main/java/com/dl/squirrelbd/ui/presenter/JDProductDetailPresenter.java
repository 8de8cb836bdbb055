package com.dl.squirrelbd.ui.presenter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.views.PageView;

/**
 * JD commodity detail: the product's QR image, its name, price, reward, properties and tags, and
 * its description in a web view. The back button and the QR image report their view ids.
 */
public class JDProductDetailPresenter implements PageView {

    View rootView = null;
    ImageView detailImage;
    WebView webView;
    TextView nameText, priceText, rewardText;
    TextView[] propertyTexts = new TextView[5];
    TextView[] tagTexts = new TextView[5];
    ActionListener<Integer> actionListener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.presenter_jd_product_detail, container, false);
        detailImage = (ImageView) rootView.findViewById(R.id.detail_image);
        webView = (WebView) rootView.findViewById(R.id.jd_description_webview);
        nameText = (TextView) rootView.findViewById(R.id.jd_name_text);
        priceText = (TextView) rootView.findViewById(R.id.jd_price_text);
        rewardText = (TextView) rootView.findViewById(R.id.jd_reward_text);
        int[] propertyIds = {R.id.jd_property1_text, R.id.jd_property2_text, R.id.jd_property3_text,
                R.id.jd_property4_text, R.id.jd_property5_text};
        int[] tagIds = {R.id.jd_tag1_text, R.id.jd_tag2_text, R.id.jd_tag3_text, R.id.jd_tag4_text,
                R.id.jd_tag5_text};
        for (int i = 0; i < 5; i++) {
            propertyTexts[i] = (TextView) rootView.findViewById(propertyIds[i]);
            tagTexts[i] = (TextView) rootView.findViewById(tagIds[i]);
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction(v.getId());
                }
            }
        };
        rootView.findViewById(R.id.title_left_button).setOnClickListener(clickListener);
        detailImage.setOnClickListener(clickListener);
    }

    public void setActionListener(ActionListener<Integer> listener) {
        actionListener = listener;
    }

    public View getRootView() {
        return rootView;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setDetailImageBitmap(Bitmap bitmap) {
        detailImage.setImageBitmap(bitmap);
    }

    public void setDetailImageResource(int resId) {
        detailImage.setImageResource(resId);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setPrice(String price) {
        priceText.setText(price);
    }

    public void setReward(String reward) {
        rewardText.setText(reward);
    }

    public void setProperty1(String text) {
        setOptional(propertyTexts[0], text);
    }

    public void setProperty2(String text) {
        setOptional(propertyTexts[1], text);
    }

    public void setProperty3(String text) {
        setOptional(propertyTexts[2], text);
    }

    public void setProperty4(String text) {
        setOptional(propertyTexts[3], text);
    }

    public void setProperty5(String text) {
        setOptional(propertyTexts[4], text);
    }

    public void setTag1(String text) {
        setOptional(tagTexts[0], text);
    }

    public void setTag2(String text) {
        setOptional(tagTexts[1], text);
    }

    public void setTag3(String text) {
        setOptional(tagTexts[2], text);
    }

    public void setTag4(String text) {
        setOptional(tagTexts[3], text);
    }

    public void setTag5(String text) {
        setOptional(tagTexts[4], text);
    }

    /**
     * An empty property or tag takes no room.
     */
    private void setOptional(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
