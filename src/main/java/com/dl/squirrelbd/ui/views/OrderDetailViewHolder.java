/*
 * Shows the details of one seller order. inflate finds the express, receiver, message and
 * item-list views, setAdapter supplies the item list, and bindOrderInfo copies a SellerOrderInfo
 * into the text views. An empty express field or an empty comment hides its view instead of
 * showing a label with no value. Both setAdapter and bindOrderInfo need inflate to have run first.
 */
package com.dl.squirrelbd.ui.views;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.SellerOrderInfo;
import com.dl.squirrelbd.ui.customerview.ListViewForScrollView;
import com.dl.squirrelbd.util.OrderStatusUtils;

public class OrderDetailViewHolder implements PageView {
    View rootView = null;

    TextView expressNameText;
    TextView expressNumberText;
    TextView orderNumberText;

    TextView receiverNameText;
    TextView receiverMobileText;
    TextView receiverAddressText;

    TextView messageText;

    ListViewForScrollView orderListView;

    LinearLayout expressDetailLayout;
    LinearLayout messageLayout;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.fragment_order_mall_detail, parent, false);
        expressNameText = (TextView) rootView.findViewById(R.id.tv_order_expressname);
        expressNumberText = (TextView) rootView.findViewById(R.id.tv_order_expressnumber);
        orderNumberText = (TextView) rootView.findViewById(R.id.tv_order_number);

        receiverNameText = (TextView) rootView.findViewById(R.id.tv_express_name);
        receiverMobileText = (TextView) rootView.findViewById(R.id.tv_express_dialnum);
        receiverAddressText = (TextView) rootView.findViewById(R.id.tv_express_address);

        messageText = (TextView) rootView.findViewById(R.id.tv_message);

        // List of order items, filled through setAdapter.
        orderListView = (ListViewForScrollView) rootView.findViewById(R.id.lv_order_list);

        expressDetailLayout = (LinearLayout) rootView.findViewById(R.id.order_express_detail);
        messageLayout = (LinearLayout) rootView.findViewById(R.id.order_message);
    }

    public void setAdapter(BaseAdapter adapter) {
        orderListView.setAdapter(adapter);
    }

    /**
     * Hiding is one-way: no branch here sets a view back to VISIBLE. A view hidden by one call
     * therefore stays hidden across later calls on this holder.
     */
    public void bindOrderInfo(SellerOrderInfo orderInfo) {

        // TextUtils.isEmpty is true for both null and "", so either value hides the express name
        // view.
        if (TextUtils.isEmpty(orderInfo.getExpressName())) {
            expressNameText.setVisibility(View.GONE);
        } else {
            // The label text is joined directly to the value with nothing between them. For
            // example, label "A" and name "B" show as "AB".
            expressNameText.setText(OrderStatusUtils.getString(R.string.express_company) + orderInfo.getExpressName());
        }

        if (TextUtils.isEmpty(orderInfo.getExpressNumber())) {
            expressNumberText.setVisibility(View.GONE);
        } else {
            expressNumberText.setText(OrderStatusUtils.getString(R.string.express_courier_number) + orderInfo.getExpressNumber());
        }

        // The order number is always shown, prefixed with the looked-up order label in the same
        // way as the express fields.
        orderNumberText.setText(OrderStatusUtils.getString(R.string.order_cvs_id) + orderInfo.getOrderId());

        receiverNameText.setText(orderInfo.getBuyerName());
        receiverMobileText.setText(orderInfo.getBuyerMobileNumber());
        receiverAddressText.setText(orderInfo.getBuyerAddress());

        if (TextUtils.isEmpty(orderInfo.getComment())) {
            // Hides the enclosing message layout rather than messageText alone, so anything else
            // in that layout disappears with it.
            messageLayout.setVisibility(View.GONE);
        } else {
            messageText.setText(orderInfo.getComment());
        }
    }

}
