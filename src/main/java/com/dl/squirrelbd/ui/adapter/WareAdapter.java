/*
 * Binds product rows: counter price, thumbnail, title, shop price, sold count and stock, each with
 * its label from string resources.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.WareBaseInfo;
import com.dl.squirrelbd.ui.views.PhoneBriefItemViewHolder;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.OrderStatusUtils;

import java.util.List;

public class WareAdapter extends HolderBaseAdapter<PhoneBriefItemViewHolder> {

    private List<WareBaseInfo> wares;

    public WareAdapter(List<WareBaseInfo> wares) {
        super();
        setWares(wares);
    }

    @Override
    protected void bindView(int position) {
        // The label strings are fetched again on each bind through OrderStatusUtils.getString.
        String jdSoldString = OrderStatusUtils.getString(R.string.squirrel_goods_price);
        String symbolRmb = OrderStatusUtils.getString(R.string.symbol_rmb);
        String alt_already_sold = OrderStatusUtils.getString(R.string.already_sold);
        String str_stock = OrderStatusUtils.getString(R.string.stock);

        // The standard price is shown as the counter price, and the shop price follows the
        // squirrel_goods_price label.
        holder.setCounterPrice(symbolRmb + wares.get(position).getStandardPrice());
        // The thumbnail URL is turned into a full URL by CommonUtils.toFullUrl before loading.
        holder.loadImage(CommonUtils.toFullUrl(wares.get(position).getThumbnailUrl()));
        holder.setName(wares.get(position).getTitle());
        holder.setPrice(jdSoldString + wares.get(position).getShopPrice());
        holder.setSold(alt_already_sold + wares.get(position).getSaleCount());
        holder.setStock(str_stock + wares.get(position).getStoreCount());
    }

    public void setWares(List<WareBaseInfo> wares) {
        // Only stores the list; callers must notify for a redraw.
        this.wares = wares;
    }

    @Override
    protected Class<PhoneBriefItemViewHolder> getHolderClass() {
        return PhoneBriefItemViewHolder.class;
    }

    @Override
    public int getCount() {
        return wares == null ? 0 : wares.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the WareBaseInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
