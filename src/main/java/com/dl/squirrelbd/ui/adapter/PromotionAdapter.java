/*
 * Lists promotions: each row gets the promotion's name, its reward as the price, and its own
 * position.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.bean.PromotionInfo;
import com.dl.squirrelbd.ui.views.PromotionHolder;

import java.util.List;

public class PromotionAdapter extends HolderBaseAdapter<PromotionHolder> {

    private List<PromotionInfo> promotions;

    public PromotionAdapter(List<PromotionInfo> promotions) {
        super();
        this.promotions = promotions;
    }

    @Override
    protected void bindView(int position) {
        PromotionInfo promot = promotions.get(position);
        holder.setPosition(position);
        holder.setName(promot.getName());
        holder.setPrice(promot.getReward());
    }

    @Override
    protected Class<PromotionHolder> getHolderClass() {
        return PromotionHolder.class;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view.
        return promotions == null ? 0 : promotions.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns Integer 0 instead of a PromotionInfo, so callers that cast
        // the result must allow for that.
        return promotions == null ? 0 : promotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
