/*
 * Shows one broadband application in detail. inflate must run first: it builds the layout and
 * caches every widget that bindInfo later writes to. bindInfo fills the widgets from a
 * BroadbandApplyInfo, and the numeric apply status picks both the status label and how the single
 * handle button looks. The reward row depends on a stored "setting_price" preference, and the ID
 * card photos appear only when the application needs them. A tap on the handle button sends an
 * empty BroadbandApplyCallBackBean to the listener, so the receiver must already know which order
 * is shown.
 */
package com.dl.squirrelbd.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BroadbandApplyCallBackBean;
import com.dl.squirrelbd.bean.BroadbandApplyInfo;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.SBDConstants;

public class BroadbandOrderDetailPage implements PageView {

    /**
     * Null until inflate runs; getView and every bind call depend on it.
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
    TextView operatorNameText;
    TextView broadbandNameText;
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
     * Read when the button is tapped rather than when bindInfo runs, so setListener may be called
     * before or after binding.
     */
    Callback<BroadbandApplyCallBackBean> listener;

    // Returns the label for the apply status and sets up the handle button for it
    private String getStatusLabel(int status) {
        // Stays null for codes outside 0 to 4, so statusText then gets null text and the button is
        // hidden.
        String statusLabel = null;
        // Codes: 0 gives a cancel button; 1 gives a delete button and shows the fail reason; 2
        // hides the button; 3 and 4 give a delete button. For example, "1" from bindInfo gives
        // apply_status1 and order_delete.
        if (status == 0) {
            statusLabel = OrderStatusUtils.getString(R.string.apply_status0);
            handleButton.setText(OrderStatusUtils.getString(R.string.order_cancel));
            handleButton.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            statusLabel = OrderStatusUtils.getString(R.string.apply_status1);
            handleButton.setText(OrderStatusUtils.getString(R.string.order_delete));
            handleButton.setVisibility(View.VISIBLE);
            // The fail-reason views are made visible only for status 1; this method never sets
            // them to GONE.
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

    /**
     * Compares type with the index of each CarrierType constant in turn, and any unmatched value
     * gets the default_broadband picture. bindInfo calls this with the operator type, and it needs
     * tariffImage from inflate.
     */
    public void setCarrierImage(int type) {
        if (type == SBDConstants.CarrierType.kMobilecom.getIndex()) {
            tariffImage.setImageResource(R.drawable.mobilecom);
        } else if (type == SBDConstants.CarrierType.kUnicom.getIndex()) {
            tariffImage.setImageResource(R.drawable.unicom);
        } else if (type == SBDConstants.CarrierType.kTelecom.getIndex()) {
            tariffImage.setImageResource(R.drawable.telecom);
        } else {
            tariffImage.setImageResource(R.drawable.default_broadband);
        }
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_order_broadband_detail, container, false);

        // These lookups must finish before bindInfo or setCarrierImage run, because both use the
        // cached fields without null checks.
        codeText = (TextView) view.findViewById(R.id.broadband_order_apply_code);
        nameText = (TextView) view.findViewById(R.id.broadband_order_apply_name);
        phoneText = (TextView) view.findViewById(R.id.broadband_order_apply_tele);
        addressText = (TextView) view.findViewById(R.id.broadband_order_apply_address);
        frontImage = (ImageView) view.findViewById(R.id.broadband_front_imageview);
        reverseImage = (ImageView) view.findViewById(R.id.broadband_reverse_imageview);


        orderNameText = (TextView) view.findViewById(R.id.broadband_order_name);
        statusText = (TextView) view.findViewById(R.id.broadband_order_status);
        tariffImage = (ImageView) view.findViewById(R.id.broadband_order_tariff_image);
        operatorNameText = (TextView) view.findViewById(R.id.broadband_order_tariff_operator_name);
        broadbandNameText = (TextView) view.findViewById(R.id.broadband_order_tariff_display_name);
        priceText = (TextView) view.findViewById(R.id.broadband_order_tariff_display_price);
        rewardText = (TextView) view.findViewById(R.id.broadband_order_tariff_display_award);
        rewardLabelText = (TextView) view.findViewById(R.id.tariff_display_award_label);
        dateText = (TextView) view.findViewById(R.id.broadband_order_date);
        handleButton = (Button) view.findViewById(R.id.broadband_order_handle_right);

        failReasonLayout = (LinearLayout) view.findViewById(R.id.fail_reason_layout);
        failReasonTitle = view.findViewById(R.id.fail_reason_layout_title);
        idCardLayout = (LinearLayout) view.findViewById(R.id.id_card_layout);
        failReasonText = (TextView) view.findViewById(R.id.fail_reason);

    }

    public void bindInfo(BroadbandApplyInfo info) {
        // When the reason is null, failReasonText keeps whatever text the layout gave it.
        if (info.getReason() != null) {
            failReasonText.setText(info.getReason());
        }

        // The resource label is prefixed to the code by string concatenation, e.g. the apply_code
        // label followed directly by the code value.
        codeText.setText(view.getContext().getString(R.string.apply_code) + info.getApplyCode());
        nameText.setText(info.getApplyName());
        phoneText.setText(info.getPhoneNum());
        addressText.setText(info.getAddr());

        // parseInt throws NumberFormatException if the status string is not a whole number, and
        // that happens before any status label is set.
        int statusCode = Integer.parseInt(info.getApplyStatus());
        statusText.setText(getStatusLabel(statusCode));
        operatorNameText.setText(info.getOperatorName());
        broadbandNameText.setText(info.getBroadbandName());
        String rmb = OrderStatusUtils.getString(R.string.symbol_rmb);
        // toPlainString writes the amount without exponent notation, so 1E+2 is shown as 100 after
        // the currency symbol.
        priceText.setText(rmb + info.getPrice().toPlainString());
        // The preference is read again on every bind, so a changed setting takes effect the next
        // time the page is bound.
        JsonPreferences jsonPreferences=JsonPreferences.getInstance("squirrel_cvs",Context.MODE_PRIVATE);
        // A boxed Boolean, so it is null when the key is absent; the null check makes a missing
        // setting show the reward.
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

        // Photos load only when a card is required; otherwise the whole ID card block is hidden,
        // and the images are not touched.
        if (info.getIsCardNecessary()) {
            loadImage(info.getIdCardFrontPhoto(), frontImage);
            loadImage(info.getIdCardBackPhoto(), reverseImage);
            idCardLayout.setVisibility(View.VISIBLE);
        } else {
            idCardLayout.setVisibility(View.GONE);
        }

        setCarrierImage(info.getOperatorType());

        // Each bind replaces the previous click handler, and the bean it sends is new and has no
        // fields set.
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

    /**
     * hint_image is passed as the third argument for every image shown on this page.
     */
    public void loadImage(String imageUrl, ImageView imageView) {
        CommonUtils.displayImage(imageUrl, imageView, R.drawable.hint_image);
    }
}
