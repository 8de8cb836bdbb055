package com.dl.squirrelbd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.PersonPlacardOrder;
import com.dl.squirrelbd.callback.OrderActionListener;
import com.dl.squirrelbd.util.CommonUtils;

import java.util.ArrayList;

/**
 * Rows of the orders customers placed by scanning the shop's posters: campaign, product, amount,
 * money paid, the shop's reward, state and date.
 */
public class OrderAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PersonPlacardOrder> orders;

    /**
     * The rows have no actions, so the listener is not used.
     */
    public OrderAdapter(Context context, ArrayList<PersonPlacardOrder> orders, OrderActionListener listener) {
        this.context = context;
        setOrders(orders);
    }

    public void setOrders(ArrayList<PersonPlacardOrder> orders) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_person_placard_order, parent, false);
        }
        PersonPlacardOrder order = orders.get(position);
        CommonUtils.displayImage(CommonUtils.toFullUrl(order.getProductImage()),
                (ImageView) convertView.findViewById(R.id.placard_order_image), R.drawable.hint_image);
        ((TextView) convertView.findViewById(R.id.placard_order_promotion)).setText(order.getPromotionName());
        ((TextView) convertView.findViewById(R.id.placard_order_status)).setText(order.getStatusName());
        ((TextView) convertView.findViewById(R.id.placard_order_product)).setText(order.getProductName());
        ((TextView) convertView.findViewById(R.id.placard_order_amount)).setText(
                context.getString(R.string.proster_order_amount, order.getAmount()));
        ((TextView) convertView.findViewById(R.id.placard_order_money)).setText(
                context.getString(R.string.placard_order_money, order.getPayMoney(), order.getReward()));
        ((TextView) convertView.findViewById(R.id.placard_order_date)).setText(order.getSubmitDate());
        return convertView;
    }
}
