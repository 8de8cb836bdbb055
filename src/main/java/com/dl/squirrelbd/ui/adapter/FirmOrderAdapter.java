/*
 * Fills one order row per list entry: bindView reads the entry at the position and writes its
 * price, name, count, image and rebate into the inherited holder view. The list is held by
 * reference and set through the constructor or setOrderItems. setOrderItems does not notify, so
 * the caller must refresh the view after replacing the list. getCount treats a null list as empty,
 * while getItem and getItemId both return the position rather than the order.
 */
package com.dl.squirrelbd.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.FirmOrderItem;
import com.dl.squirrelbd.ui.views.FirmOrderItemView;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.SBDConstants;

import java.util.List;

public class FirmOrderAdapter extends HolderBaseAdapter<FirmOrderItemView> {
    private List<FirmOrderItem> orderItems;

    public FirmOrderAdapter(List<FirmOrderItem> orderItems) {
        this.setOrderItems(orderItems);
    }

    @Override
    protected void bindView(int position) {
        // 交易金额
        holder.setPrice(OrderStatusUtils.getString(R.string.symbol_rmb, new Object[0])
                + orderItems.get(position).getPrice());

        // 名称
        String cardNumber = orderItems.get(position).getCardNumber();
        // A non-empty card number takes precedence over the product name, so card orders show the
        // number instead.
        if (!TextUtils.isEmpty(cardNumber)) {
            holder.setName(cardNumber);
        } else {
            holder.setName(orderItems.get(position).getProductName());
        }

        // 数量
        int count = orderItems.get(position).getCount();
        // A count of 0 clears the count text.
        if (count != 0) {
            // The count text is the count-symbol string with the number appended, for example the
            // symbol followed by 3.
            holder.setCount(OrderStatusUtils.getString(R.string.symbol_count, new Object[0]) + count);
        } else {
            holder.setCount("");
        }

        // 图片
        int carrierId = orderItems.get(position).getCarrierId();
        // A nonzero carrier id picks a bundled carrier icon, and an id matching none of the three
        // clears the image. Zero loads the thumbnail URL instead.
        if (carrierId != 0) {
            if (carrierId == SBDConstants.CarrierType.kMobilecom.getIndex()) {
                holder.setImage(R.drawable.tel_mobile);
            } else if (carrierId == SBDConstants.CarrierType.kUnicom.getIndex()) {
                holder.setImage(R.drawable.tel_unicom);
            } else if (carrierId == SBDConstants.CarrierType.kTelecom.getIndex()) {
                holder.setImage(R.drawable.tel_telecom);
            } else {
                holder.setImage(0);
            }
        } else {
            holder.loadImage(CommonUtils.toFullUrl(orderItems.get(position)
                    .getThumbUrl()));
        }

        // 返现
        if (orderItems.get(position).getProductId() == null
                || !orderItems.get(position).getProductId().startsWith("ap")) {
            holder.setRebateVisibility(View.GONE);
        } else {
            holder.setRebate(orderItems.get(position).getActivityText());
            holder.setRebateVisibility(View.VISIBLE);
        }
    }

    public void setOrderItems(List<FirmOrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    @Override
    protected Class<FirmOrderItemView> getHolderClass() {
        return FirmOrderItemView.class;
    }

    @Override
    public int getCount() {
        return orderItems == null ? 0 : orderItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer, not the FirmOrderItem, so a caller that needs
        // the order must read it from its own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
