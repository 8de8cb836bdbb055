/*
 * Shows one express parcel notice row with a delete button. inflate creates the row and caches its
 * fields, and bindNotice then copies one ExpressNotice into them, formatting the price and notice
 * time. The delete button sends the row's position, set through setPosition, to the listener.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ExpressNotice;
import com.dl.squirrelbd.util.CommonUtils;

import java.util.ArrayList;

public class ExpressNoticeViewHolder implements ViewHolder {

    TextView collectingShopLabel;
    TextView collectingShop;
    TextView courierNumber;
    TextView companyName;
    TextView storeMessage;
    TextView priceText;
    TextView dateText;
    Button deleteButton;

    Callback<Integer> listener;

    ArrayList<ExpressNotice> notices;

    View view = null;
    /**
     * Reported on delete; stays -1 until setPosition is called.
     */
    int position = -1;

    @Override
    public View getView() {
        return view;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.item_express_notification, container, false);
        collectingShopLabel = (TextView)view.findViewById(R.id.express_collecting_shop_lable_text);
        collectingShop = (TextView)view.findViewById(R.id.express_collecting_shop_text);
        courierNumber = (TextView)view.findViewById(R.id.express_courier_number_text);
        companyName = (TextView)view.findViewById(R.id.express_company_text);
        storeMessage = (TextView)view.findViewById(R.id.express_store_message_text);
        priceText = (TextView)view.findViewById(R.id.express_payment_price_text);
        dateText = (TextView)view.findViewById(R.id.express_date_text);
        deleteButton = (Button)view.findViewById(R.id.express_delete_order_button);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads position when clicked, so a row reused for another index reports the
                    // latest setPosition value.
                    listener.accept(position);
                }
            }
        });
    }

    public void bindNotice(ExpressNotice notice) {
        // Sets the label from resources on every bind, so it always shows the mobile label
        // whatever the layout holds.
        collectingShopLabel.setText(view.getContext().getString(R.string.express_mobile_label));
        collectingShop.setText(notice.getUserMobileNumber());
        courierNumber.setText(notice.getExpressNumber());
        companyName.setText(notice.getExpressName());
        storeMessage.setText(notice.getMessage());
        // Uses the payment_price_total resource as a format pattern, with the price as its one
        // argument.
        priceText.setText(String.format(view.getContext().getString(R.string.payment_price_total), notice.getPrice()));
        dateText.setText(CommonUtils.formatTimestamp(notice.getNoticeTime()));
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void setNotices(ArrayList<ExpressNotice> notices) {
        this.notices = notices;
    }

}
