/*
 * Shows a grid of products whose items arrive as untyped objects, and the type passed at
 * construction decides how they are read. On each bind, Jackson converts the whole list into
 * either MobileCardBaseInfo (type 4) or WareBaseInfo, and the entry at the position is drawn. An
 * entry with an empty ware id shows only a background image loaded from its thumbnail URL. Any
 * other entry shows text: a brief, a price, and either a carrier icon or a loaded thumbnail.
 * getItem returns the raw object.
 */
package com.dl.squirrelbd.ui.adapter;

import android.text.TextUtils;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.MobileCardBaseInfo;
import com.dl.squirrelbd.bean.WareBaseInfo;
import com.dl.squirrelbd.ui.views.GoodsBriefGridItemView;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.SBDConstants;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public class ProductAdapter extends HolderBaseAdapter<GoodsBriefGridItemView>{
    /**
     * Items are kept as given. convertValue must be able to map every one of them to the bean for
     * the current type.
     */
    private List<Object> items;
    /**
     * This is a boxed Long, but the constructor takes a primitive long, so it is never null when
     * type == 4 unboxes it.
     */
    private Long type;

    public ProductAdapter(List<Object> items, long type) {
        this.items = items;
        this.type = type;
    }

    public Long getType() {
        return type;
    }

    @Override
    protected Class<GoodsBriefGridItemView> getHolderClass() {
        return GoodsBriefGridItemView.class;
    }

    public List<Object> getItems() {
        return items;
    }

    @Override
    protected void bindView(int position) {
        String squirrelGoodsPrice = OrderStatusUtils.getString(R.string.squirrel_goods_price, new Object[0]);
        String mRmb = OrderStatusUtils.getString(R.string.symbol_rmb, new Object[0]);

        // The entire list is converted on each bind, and only the entry at the position is read.
        ObjectMapper mapper = new ObjectMapper();
        if (type == 4) {
            List<MobileCardBaseInfo> afterItems = mapper.convertValue(items, new TypeReference<List<MobileCardBaseInfo>>() { });

            // An entry without a ware id becomes a background-only tile. Its thumbnail URL is
            // passed as stored, without toFullUrl.
            if (TextUtils.isEmpty(afterItems.get(position).getWareId())) {
                holder.loadBriefBackground(afterItems.get(position)
                        .getThumbnailUrl());
            } else {
                holder.showText();
                // A carrier matching none of the three clears the thumbnail.
                long carrier = afterItems.get(position).getCarrier();
                if (carrier == SBDConstants.CarrierType.kMobilecom.getIndex()) {
                    holder.setThumbnailResource(R.drawable.tel_mobile);
                } else if (carrier == SBDConstants.CarrierType.kUnicom.getIndex()) {
                    holder.setThumbnailResource(R.drawable.tel_unicom);
                } else if (carrier == SBDConstants.CarrierType.kTelecom.getIndex()) {
                    holder.setThumbnailResource(R.drawable.tel_telecom);
                } else {
                    holder.setThumbnailResource(0);
                }
                // For a card, the brief text is the phone number.
                holder.setBrief(afterItems.get(position).getNumber());

                holder.setPrice(squirrelGoodsPrice
                        + afterItems.get(position).getPrice());
                // Card tiles hide the shoppe field that ware tiles fill.
                holder.hideShoppe();
            }
        } else {
            List<WareBaseInfo> afterItems = mapper.convertValue(items, new TypeReference<List<WareBaseInfo>>() { });

            if (TextUtils.isEmpty(afterItems.get(position).getWareId())) {
                holder.loadBriefBackground(afterItems.get(position)
                        .getThumbnailUrl());
            } else {
                holder.showText();
                holder.setBrief(afterItems.get(position).getTitle());
                // Ware thumbnails are passed through toFullUrl, unlike the URL of a background
                // tile.
                holder.loadThumbnail(CommonUtils.toFullUrl(afterItems.get(position)
                        .getThumbnailUrl()));
                holder.setPrice(squirrelGoodsPrice
                        + afterItems.get(position).getShopPrice());
                // The shoppe field shows the standard price after the currency symbol, while the
                // main price uses the goods-price label.
                holder.setShoppe(mRmb + afterItems.get(position).getStandardPrice());
            }
        }

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
