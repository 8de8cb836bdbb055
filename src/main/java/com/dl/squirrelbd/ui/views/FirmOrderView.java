/*
 * Drives the order-confirmation form. inflate() caches the consignee, address, identity, message,
 * payment and item-list widgets. The owner then fills display fields with setters, reads typed
 * input with trimmed getters, and receives taps through one Callback<Integer>. Five clickable
 * widgets each forward their own view id to that callback: the address row, the front, reverse and
 * SIM image slots, and the pay button. Every method except getView() and setListener() uses
 * widgets cached in inflate(), so inflate() must come first. setListener() may come before or
 * after it, because the handlers read the field only when tapped.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.customerview.ListViewForScrollView;
import com.dl.squirrelbd.util.CommonUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class FirmOrderView implements PageView {

    View view = null;
    TextView consigneeTextView;
    EditText cardNameEditText;
    TextView addressTextView;
    EditText identificationEditText;
    ImageView frontImageView;
    ImageView reverseImageView;
    EditText leaveMessageEditText;
    TextView realPayTextView;
    Button payButton;
    RadioGroup paymentGroup;
    TextView shopNameTextView;
    TextView shipmentTextView;
    ListViewForScrollView itemListView;
    LinearLayout addressLayout;
    LinearLayout identityInfoLayout;
    ImageView simImageView;
    TextView payShipmentTextView;
    /**
     * Single receiver for every click in this form. It stays null until setListener() is called,
     * and taps made while it is null are dropped.
     */
    Callback<Integer> listener;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_firm_order, container, false);
        addressLayout = (LinearLayout) view.findViewById(R.id.firm_order_adreess_layout);
        consigneeTextView = (TextView) view.findViewById(R.id.firm_order_consignee_textview);
        addressTextView = (TextView) view.findViewById(R.id.firm_order_adress_textview);
        identityInfoLayout = (LinearLayout) view.findViewById(R.id.firm_identity_info_layout);
        cardNameEditText = (EditText) view.findViewById(R.id.firm_order_card_name_edittext);
        identificationEditText = (EditText) view.findViewById(R.id.firm_order_identification_edittext);
        frontImageView = (ImageView) view.findViewById(R.id.firm_order_upload_front_imageview);
        reverseImageView = (ImageView) view.findViewById(R.id.firm_order_upload_reverse_imageview);
        simImageView = (ImageView) view.findViewById(R.id.firm_order_upload_sim_imageview);
        leaveMessageEditText = (EditText) view.findViewById(R.id.firm_order_leave_message_edittext);
        shopNameTextView = (TextView) view.findViewById(R.id.firm_order_shop_name_textview);
        shipmentTextView = (TextView) view.findViewById(R.id.firm_order_shipment_textview);
        itemListView = (ListViewForScrollView) view.findViewById(R.id.firm_order_list);
        realPayTextView = (TextView) view.findViewById(R.id.firm_order_real_pay_textview);
        paymentGroup = (RadioGroup) view.findViewById(R.id.other_payment_group);
        payButton = (Button) view.findViewById(R.id.firm_order_pay_button);
        payShipmentTextView = (TextView) view.findViewById(R.id.firm_order_pay_shipment_textview);
        // Each handler passes v.getId(), so a tap on the address row delivers
        // R.id.firm_order_adreess_layout; the receiver tells the five controls apart by comparing
        // against R.id constants.
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
        frontImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
        reverseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
        simImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
    }

    /**
     * The rows of ordered items come entirely from the caller's adapter; this view only hosts the
     * list.
     */
    public void setListAdapter(BaseAdapter adapter) {
        itemListView.setAdapter(adapter);
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void setConsignee(String name) {
        consigneeTextView.setText(name);
    }

    /**
     * Trimmed, so input of only spaces reads as an empty string, e.g. "  abc  " becomes "abc".
     */
    public String getCardName() {
        return cardNameEditText.getText().toString().trim();
    }

    public void setAddress(String address) {
        addressTextView.setText(address);
    }

    public String getIdentification() {
        return identificationEditText.getText().toString().trim();
    }

    public void setRealPay(String realPay) {
        realPayTextView.setText(realPay);
    }

    public String getLeaveMessage() {
        return leaveMessageEditText.getText().toString().trim();
    }

    public void setFrontImage(String filePath) {
        CommonUtils.displayImage(ImageDownloader.Scheme.FILE.wrap(filePath), frontImageView, R.drawable.hint_image);
    }

    /**
     * The identity block is only made visible here; no method of this class hides it again.
     */
    public void showIdentityInfo() {
        identityInfoLayout.setVisibility(LinearLayout.VISIBLE);
    }

    public void setReverseImage(String filePath) {
        CommonUtils.displayImage(ImageDownloader.Scheme.FILE.wrap(filePath), reverseImageView, R.drawable.hint_image);
    }

    /**
     * Returns the checked RadioButton's view id rather than an index, or -1 when no option is
     * checked, so callers compare the result with R.id values.
     */
    public int getPaymentType() {
        return paymentGroup.getCheckedRadioButtonId();
    }

    public void setSimImage(String filePath) {
        CommonUtils.displayImage(ImageDownloader.Scheme.FILE.wrap(filePath), simImageView, R.drawable.hint_image);
    }

    public void setShopName(String shopName) {
        shopNameTextView.setText(shopName);
    }

    public void setShipment(String shipment) {
        shipmentTextView.setText(shipment);
    }

    /**
     * Fills payShipmentTextView, a label separate from the one setShipment() fills, so the two can
     * show different text.
     */
    public void setPayShipment(String shipment) {
        payShipmentTextView.setText(shipment);
    }
}
