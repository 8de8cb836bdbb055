package com.dl.squirrelbd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.PosterDealInfoApi;
import com.dl.squirrelbd.callback.OrderActionListener;

import java.util.ArrayList;

/**
 * Poster order rows. An order waiting to be sent (status 1) can be cancelled; a sent one (status
 * 7) can be confirmed as received. The buttons hand the order's id and status to the listener.
 */
public class PosterOrderAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PosterDealInfoApi> orders;
    private OrderActionListener listener;

    public PosterOrderAdapter(Context context, ArrayList<PosterDealInfoApi> orders, OrderActionListener listener) {
        this.context = context;
        this.listener = listener;
        setData(orders);
    }

    public void setData(ArrayList<PosterDealInfoApi> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_poster_order, parent, false);
        }
        final PosterDealInfoApi order = orders.get(position);
        ((TextView) convertView.findViewById(R.id.poster_order_number)).setText(
                context.getString(R.string.proster_order_number, order.getOrderNumber()));
        ((TextView) convertView.findViewById(R.id.poster_order_status)).setText(order.getStatusName());
        ((TextView) convertView.findViewById(R.id.poster_order_name)).setText(order.getPosterName());
        ((TextView) convertView.findViewById(R.id.poster_order_provider)).setText(
                context.getString(R.string.proster_order_provider, order.getProviderName()));
        ((TextView) convertView.findViewById(R.id.poster_order_time)).setText(order.getSubmitTime());
        final int status = order.getStatusId() == null ? 0 : order.getStatusId();
        View cancelButton = convertView.findViewById(R.id.poster_order_cancel_button);
        View confirmButton = convertView.findViewById(R.id.poster_order_confirm_button);
        cancelButton.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(status == 7 ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.canceOrderClicked(String.valueOf(order.getPosterDealId()), status, null);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.confirmOrderClicked(String.valueOf(order.getPosterDealId()), status);
            }
        });
        return convertView;
    }
}
