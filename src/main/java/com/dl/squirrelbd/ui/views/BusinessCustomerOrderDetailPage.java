/*
 * Shows one business-customer application in detail, following the same inflate-then-bindInfo
 * order as the broadband page. bindInfo fills the widgets, sets the status label and handle button
 * from the numeric status, and shows or hides the reward based on the stored "setting_price"
 * preference. It also keeps the bound info so a tap on either ID card photo can open that photo's
 * URL in ImageDetailActivity. Opening an image needs a Context supplied through setContext. The
 * handle button passes an empty BroadbandApplyCallBackBean to the listener.
 */
package com.dl.squirrelbd.ui.views;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.bean.BroadbandApplyCallBackBean;
import com.dl.squirrelbd.bean.BusinessCustomerApplyInfo;
import com.dl.squirrelbd.ui.ImageDetailActivity;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.OrderStatusUtils;

public class BusinessCustomerOrderDetailPage implements PageView {

    /**
     * Null until inflate runs; bindInfo and getView rely on it.
     */
    View view = null;

    TextView codeText;
    TextView nameText;
    ImageView frontImage;
    ImageView reverseImage;

    TextView phoneText;
    TextView addressText;

    ImageView tariffImage;
    TextView orderNameText;
    TextView statusText;
    TextView productNameText;
    TextView priceText;
    TextView rewardText;
    TextView rewardLabelText;
    TextView dateText;
    Button handleButton;

    LinearLayout idCardLayout;

    LinearLayout failReasonLayout;
    TextView failReasonText;
    View failReasonTitle;

    /**
     * Read when the button is tapped, so setListener may come before or after bindInfo.
     */
    Callback<BroadbandApplyCallBackBean> listener;
    /**
     * Set by bindInfo and read by the photo click handler; while it is null, photo taps do
     * nothing.
     */
    private BusinessCustomerApplyInfo applyInfo;
    /**
     * Used to start ImageDetailActivity, so setContext must be called before a photo is tapped.
     */
    Context context;

    // Returns the label for the apply status and sets up the handle button for it
    private String getStatusLabel(int status) {
        // Stays null for codes outside 0 to 4, which also hides the handle button.
        String statusLabel = null;
        // Same mapping as the broadband page: 0 gives cancel, 1 gives delete plus the fail reason,
        // 2 gives no button, 3 and 4 give delete.
        if (status == 0) {
            statusLabel = OrderStatusUtils.getString(R.string.apply_status0);
            handleButton.setText(OrderStatusUtils.getString(R.string.order_cancel));
            handleButton.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            statusLabel = OrderStatusUtils.getString(R.string.apply_status1);
            handleButton.setText(OrderStatusUtils.getString(R.string.order_delete));
            handleButton.setVisibility(View.VISIBLE);
            // The fail-reason views are only ever made visible here, for status 1.
            failReasonLayout.setVisibility(View.VISIBLE);
            failReasonTitle.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            statusLabel = OrderStatusUtils.getString(R.string.apply_status2);
            handleButton.setVisibility(View.GONE);
        } else if (status == 3) {
            statusLabel = OrderStatusUtils.getString(R.string.apply_status3);
            handleButton.setText(OrderStatusUtils.getString(R.string.order_delete));
            handleButton.setVisibility(View.VISIBLE);
        } else if (status == 4) {
            statusLabel = OrderStatusUtils.getString(R.string.apply_status4);
            handleButton.setText(OrderStatusUtils.getString(R.string.order_delete));
            handleButton.setVisibility(View.VISIBLE);
        } else {
            handleButton.setVisibility(View.GONE);
        }

        return statusLabel;
    }


    @Override
    public View getView() {
        return view;
    }

    public void setContext(Context c) {
        this.context = c;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_order_business_customer_detail, container, false);

        // Uses the same view ids as the broadband detail layout, so both layouts must declare
        // them.
        codeText = (TextView) view.findViewById(R.id.broadband_order_apply_code);
        nameText = (TextView) view.findViewById(R.id.broadband_order_apply_name);
        phoneText = (TextView) view.findViewById(R.id.broadband_order_apply_tele);
        addressText = (TextView) view.findViewById(R.id.broadband_order_apply_address);
        frontImage = (ImageView) view.findViewById(R.id.broadband_front_imageview);
        reverseImage = (ImageView) view.findViewById(R.id.broadband_reverse_imageview);
        orderNameText = (TextView) view.findViewById(R.id.broadband_order_name);
        statusText = (TextView) view.findViewById(R.id.broadband_order_status);
        tariffImage = (ImageView) view.findViewById(R.id.broadband_order_tariff_image);
        productNameText = (TextView) view.findViewById(R.id.broadband_order_tariff_display_name);
        priceText = (TextView) view.findViewById(R.id.broadband_order_tariff_display_price);
        rewardText = (TextView) view.findViewById(R.id.broadband_order_tariff_display_award);
        rewardLabelText = (TextView) view.findViewById(R.id.tariff_display_award_label);
        dateText = (TextView) view.findViewById(R.id.broadband_order_date);
        handleButton = (Button) view.findViewById(R.id.broadband_order_handle_right);

        failReasonLayout = (LinearLayout) view.findViewById(R.id.fail_reason_layout);
        failReasonTitle = view.findViewById(R.id.fail_reason_layout_title);
        idCardLayout = (LinearLayout) view.findViewById(R.id.id_card_layout);
        failReasonText = (TextView) view.findViewById(R.id.fail_reason);

        // Tapping either ID photo opens it full screen
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photo taps before bindInfo are ignored because there are no URLs yet.
                if (applyInfo != null) {
                    // One shared handler tells the photos apart by view id and opens the front or
                    // back URL.
                    if (v.getId() == R.id.broadband_front_imageview) {
                        openImageDetail(v, applyInfo.getIdCardFrontPhoto());
                    } else if (v.getId() == R.id.broadband_reverse_imageview) {
                        openImageDetail(v, applyInfo.getIdCardBackPhoto());
                    }
                }
            }
        };
        frontImage.setOnClickListener(listener);
        reverseImage.setOnClickListener(listener);
    }

    /**
     * makeScaleUpAnimation and the startActivity overload that takes a Bundle need API 16, so the
     * runtime check picks the plain call on older devices. The intent is built with the
     * application context but started through the context field.
     */
    @TargetApi(16)
    public void openImageDetail(View view, String imageurl) {
        Intent intent = new Intent(SquirrelBDApp.getAppContext(), ImageDetailActivity.class);
        intent.putExtra("imageUrl", imageurl);
        if (Build.VERSION.SDK_INT >= 16) {
            // The zoom grows from the tapped view's full bounds, from (0, 0) to its width and
            // height.
            ActivityOptions options = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    public void bindInfo(BusinessCustomerApplyInfo info) {
        // Kept so that photo taps open the images of the most recently bound info.
        this.applyInfo = info;

        if (info.getReason() != null) {
            failReasonText.setText(info.getReason());
        }

        codeText.setText(view.getContext().getString(R.string.apply_code) + info.getApplyCode());
        nameText.setText(info.getApplyName());
        phoneText.setText(info.getPhoneNum());
        addressText.setText(info.getAddr());

        // parseInt throws NumberFormatException on a status string that is not a whole number.
        int statusCode = Integer.parseInt(info.getApplyStatus());
        statusText.setText(getStatusLabel(statusCode));
        productNameText.setText(info.getProductName());
        String rmb = OrderStatusUtils.getString(R.string.symbol_rmb);
        // The price is joined in its plain string form, while the reward below goes through
        // toPlainString.
        priceText.setText(rmb + info.getPrice());
        JsonPreferences jsonPreferences=JsonPreferences.getInstance("squirrel_cvs",Context.MODE_PRIVATE);
        // Null when the key is absent, and that case shows the reward.
        Boolean isPrice=jsonPreferences.getObject("setting_price",Boolean.class);
        // The reward is hidden only when the price setting is switched on
        if(isPrice!=null&&isPrice==true) {
            rewardLabelText.setVisibility(View.GONE);
            rewardText.setVisibility(View.GONE);
        }else{
            rewardLabelText.setVisibility(View.VISIBLE);
            rewardText.setVisibility(View.VISIBLE);
            rewardText.setText(rmb + info.getReward().toPlainString());
        }
        dateText.setText(info.getUpdateAt());

        // Unlike the broadband page, both photos always load and the ID block is always shown.
        loadImage(info.getIdCardFrontPhoto(), frontImage);
        loadImage(info.getIdCardBackPhoto(), reverseImage);
        idCardLayout.setVisibility(View.VISIBLE);
        // tariffImage shows the product's own image URL here instead of a carrier logo.
        loadImage(info.getImageUrl(), tariffImage);

        // Replaced on each bind; the bean sent has no fields set.
        handleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    BroadbandApplyCallBackBean listenerCallBackBean = new BroadbandApplyCallBackBean();
                    listener.accept(listenerCallBackBean);
                }
            }
        });
    }

    public void setListener(Callback<BroadbandApplyCallBackBean> listener) {
        this.listener = listener;
    }

    public void loadImage(String imageUrl, ImageView imageView) {
        CommonUtils.displayImage(imageUrl, imageView, R.drawable.hint_image);
    }
}
