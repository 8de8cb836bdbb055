/*
 * Renders one broadband application order: name, status, applicant, telephone, tariff, price,
 * date, a carrier logo and an optional handle button. Taps on the handle button and on the whole
 * item layout both reach one Callback<BroadbandApplyCallBackBean>. The bean holds the tapped
 * view's id and this item's position, so the receiver knows both which control was hit and which
 * order it belongs to. Call setPosition before taps matter, since position starts at -1.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BroadbandApplyCallBackBean;
import com.dl.squirrelbd.util.SBDConstants;

public class OrderItem implements PageView {

    View rootView = null;

    TextView orderNameText, statusText;
    TextView applyNameText, applyTeleText, applyTariffText, applyPriceText;
    ImageView tariffImage;
    TextView totalPriceText, dateText;
    Button handleButton;

    Callback<BroadbandApplyCallBackBean> listener;

    /**
     * Stays -1 until setPosition runs. Both click handlers read it when the tap happens, so
     * updating it on a reused item makes later taps report the new position.
     */
    int position = -1;

    LinearLayout itemLayout;

    @Override
    public View getView() {
        return rootView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup vgParent) {
        // Inflated unattached, so the caller adds rootView to its parent.
        rootView = inflater.inflate(R.layout.item_order_broadband_apply_list, vgParent, false);

        itemLayout = (LinearLayout) rootView.findViewById(R.id.item_order_broadband_apply_list);

        tariffImage = (ImageView) rootView.findViewById(R.id.broadband_order_tariff_image);
        orderNameText = (TextView) rootView.findViewById(R.id.tv_order_name);
        statusText = (TextView) rootView.findViewById(R.id.tv_order_status);

        applyNameText = (TextView) rootView.findViewById(R.id.apply_order_name);
        applyTeleText = (TextView) rootView.findViewById(R.id.apply_order_tele);
        applyTariffText = (TextView) rootView.findViewById(R.id.apply_order_tariff);
        applyPriceText = (TextView) rootView.findViewById(R.id.apply_order_price);

        totalPriceText = (TextView) rootView.findViewById(R.id.tv_price_total);
        totalPriceText.setVisibility(View.GONE);
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        handleButton = (Button) rootView.findViewById(R.id.bt_order_handle_right);

        handleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    BroadbandApplyCallBackBean bean = new BroadbandApplyCallBackBean();
                    bean.setId(v.getId());
                    bean.setPosition(position);
                    listener.accept(bean);
                }
            }
        });

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    BroadbandApplyCallBackBean bean = new BroadbandApplyCallBackBean();
                    // v is itemLayout here, so its id differs from the handle button's and marks a
                    // tap on the item.
                    bean.setId(v.getId());
                    bean.setPosition(position);
                    listener.accept(bean);
                }
            }
        });
    }

    public void setListener(Callback<BroadbandApplyCallBackBean> callback) {
        listener = callback;
    }

    public void setOrderName(String orderName) {
        orderNameText.setText(orderName);
    }

    /**
     * Compares carrierType with each carrier enum's index in turn. For example, passing kUnicom's
     * index selects the unicom drawable, and any value that matches none of the three falls back
     * to default_broadband.
     */
    public void setCarrierImage(int carrierType) {
        if (carrierType == SBDConstants.CarrierType.kMobilecom.getIndex()) {
            tariffImage.setImageResource(R.drawable.mobilecom);
        } else if (carrierType == SBDConstants.CarrierType.kUnicom.getIndex()) {
            tariffImage.setImageResource(R.drawable.unicom);
        } else if (carrierType == SBDConstants.CarrierType.kTelecom.getIndex()) {
            tariffImage.setImageResource(R.drawable.telecom);
        } else {
            tariffImage.setImageResource(R.drawable.default_broadband);
        }
    }

    public void setStatus(String status) {
        statusText.setText(status);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE; the button keeps its click handler while
     * hidden, but a hidden view receives no taps.
     */
    public void setHandleVisibility(int visibility) {
        handleButton.setVisibility(visibility);
    }

    public void setApplyName(String name) {
        applyNameText.setText(name);
    }

    public void setApplyTelephone(String telephone) {
        applyTeleText.setText(telephone);
    }

    public void setApplyTariff(String tariff) {
        applyTariffText.setText(tariff);
    }

    public void setApplyPrice(String price) {
        applyPriceText.setText(price);
    }

    public void setDate(String date) {
        dateText.setText(date);
    }

    public void setHandleText(String handle) {
        handleButton.setText(handle);
    }
}
