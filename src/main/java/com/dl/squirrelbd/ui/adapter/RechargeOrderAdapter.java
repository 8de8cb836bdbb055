/*
 * Lists recharge orders, turning numeric type and status codes into string resources and showing
 * amounts, account and formatted order time. Only status 99 shows a handle control. Each row
 * carries its position and the shared payClickListener, which looks that order up and starts
 * PayActivity with a PayOrderInfo built from it.
 */
package com.dl.squirrelbd.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.PayOrderInfo;
import com.dl.squirrelbd.bean.RechargeOrderInfo;
import com.dl.squirrelbd.ui.PayActivity;
import com.dl.squirrelbd.ui.views.OrderPaymentItemViewHolder;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.OrderStatusUtils;

import java.util.ArrayList;

public class RechargeOrderAdapter extends HolderBaseAdapter<OrderPaymentItemViewHolder> {
    private Activity activity;
    private ArrayList<RechargeOrderInfo> orders;

    public RechargeOrderAdapter(Activity activity, ArrayList<RechargeOrderInfo> orders) {
        this.activity = activity;
        setOrders(orders);
    }

    /**
     * Type codes 2 to 5 map to strings; any other code returns null, which is passed to
     * setOrderName as is.
     */
    private String getTypeName(int type) {
        String typeName = null;

        if (type == 2) {
            typeName = OrderStatusUtils.getString(R.string.telephone_fare);
        } else if (type == 3) {
            typeName = OrderStatusUtils.getString(R.string.life_water);
        } else if (type == 4) {
            typeName = OrderStatusUtils.getString(R.string.life_electricity);
        } else if (type == 5) {
            typeName = OrderStatusUtils.getString(R.string.life_gas);
        }
        return typeName;
    }

    /**
     * Only status codes 0, 1, 9, 11, 99 and 100 have text; any other code returns null.
     */
    private String getStatusText(int status) {
        String statusText = null;
        if (status == 0) {
            statusText = OrderStatusUtils.getString(R.string.recharge_status0);
        } else if (status == 1) {
            statusText = OrderStatusUtils.getString(R.string.recharge_status1);
        } else if (status == 9) {
            statusText = OrderStatusUtils.getString(R.string.recharge_status9);
        } else if (status == 11) {
            statusText = OrderStatusUtils.getString(R.string.recharge_status11);
        } else if (status == 99) {
            statusText = OrderStatusUtils.getString(R.string.recharge_status99);
        } else if (status == 100) {
            statusText = OrderStatusUtils.getString(R.string.recharge_status100);
        }
        return statusText;
    }

    @Override
    protected void bindView(int position) {
        int status = orders.get(position).getStatus();
        holder.setOrderName(getTypeName(orders.get(position).getType()));
        holder.setStatus(getStatusText(status));
        holder.setOrderId(orders.get(position).getOrderId());
        holder.setNumber(orders.get(position).getRechargeAccount());

        String symbolRmb = OrderStatusUtils.getString(R.string.symbol_rmb);
        // Price is the recharge amount after the currency symbol; the total below is the pay
        // amount after the pay_money label.
        holder.setPrice(symbolRmb + orders.get(position).getRechargeAmount());

        String payMoney = OrderStatusUtils.getString(R.string.pay_money);
        holder.setTotalPrice(payMoney + orders.get(position).getPayAmount());

        holder.setDate(CommonUtils.formatTimestamp(orders.get(position).getOrderTime()));

        // Only status 99 shows the handle; every other status hides it, so visibility is set on
        // each bind.
        if (status == 99) {
            holder.setHandleVisibility(View.VISIBLE);
        } else {
            holder.setHandleVisibility(View.GONE);
        }

        // The position plus one shared callback lets a single listener find the clicked row's
        // order.
        holder.setPosition(position);
        holder.setCallback(payClickListener);
    }

    ValueCallback2<Integer> payClickListener = new ValueCallback2<Integer>() {

        @Override
        public void accept(Integer position) {
            // The order is looked up in the current list at click time by the row's position.
            RechargeOrderInfo orderInfo = orders.get(position);
            PayOrderInfo temp = new PayOrderInfo(0.0F, orderInfo.getPayAmount(), orderInfo.getOrderId());
            Intent it = new Intent(activity, PayActivity.class);
            // PayActivity receives the order as the "orderInfo" extra and 2 as "order_type".
            it.putExtra("orderInfo", temp);
            it.putExtra("order_type", 2);
            activity.startActivity(it);
        }
    };

    public void setOrders(ArrayList<RechargeOrderInfo> orders) {
        // Only stores the list; callers must notify for a redraw.
        this.orders = orders;
    }

    @Override
    protected Class<OrderPaymentItemViewHolder> getHolderClass() {
        return OrderPaymentItemViewHolder.class;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for a null list.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
