/*
 * Shows one seller order: inflate caches the widgets, bindInfo writes the buyer details and
 * comment, and setAdapter gives the item list its rows. inflate must come first because the other
 * methods use the cached fields.
 */
package com.dl.squirrelbd.ui.views;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.CvsOrderInfo;

public class SellerOrderDetailPage implements PageView {

    TextView orderNumberText, expressNameText, dialNumText, addressText, messageText;
    ListView itemList;
    LinearLayout messageLayout;
    /**
     * Null until inflate runs.
     */
    View view = null;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_order_seller_detail, container, false);
        orderNumberText = (TextView) view.findViewById(R.id.tv_order_number);
        expressNameText = (TextView) view.findViewById(R.id.tv_express_name);
        dialNumText = (TextView) view.findViewById(R.id.tv_express_dialnum);
        addressText = (TextView) view.findViewById(R.id.tv_express_address);
        messageText = (TextView) view.findViewById(R.id.tv_message);
        itemList = (ListView) view.findViewById(R.id.lv_order_list);
        messageLayout = (LinearLayout) view.findViewById(R.id.order_message);
    }

    public void setAdapter(BaseAdapter adapter) {
        itemList.setAdapter(adapter);
    }

    public void bindInfo(CvsOrderInfo info) {
        // The order number is joined straight after the resource label.
        orderNumberText.setText(view.getContext().getString(R.string.order_number_label) + info.getOrderId());
        expressNameText.setText(info.getBuyerName());
        dialNumText.setText(info.getBuyerMobileNumber());
        addressText.setText(info.getBuyerAddress());

        // A null or empty comment hides the whole message block and leaves its text unset.
        if (TextUtils.isEmpty(info.getComment())) {
            messageLayout.setVisibility(View.GONE);
        } else {
            messageText.setText(info.getComment());
        }

        // bindInfo only hides an empty or null item list; the rows themselves come from
        // setAdapter.
        if (info.getItemList() == null || info.getItemList().isEmpty()) {
            itemList.setVisibility(View.GONE);
        }

    }

}
