/*
 * Binds one promotion per row, showing its name and its submitted and succeeded counts as text.
 * The list is held by reference through the constructor or setPromotions. getCount treats a null
 * list as empty, and getItem returns the position rather than the promotion.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.bean.PromotionDataInfo;
import com.dl.squirrelbd.ui.views.PromotionListView;

import java.util.List;

public class PromotionAdapter2 extends HolderBaseAdapter<PromotionListView> {
    private List<PromotionDataInfo> promotions;

    public PromotionAdapter2(List<PromotionDataInfo> promotions) {
        setPromotions(promotions);
    }

    @Override
    protected void bindView(int position) {
        PromotionDataInfo info = promotions.get(position);
        // A null entry returns early, leaving the holder's current contents unchanged.
        if (info == null) {
            return;
        }
        
        holder.setName(info.getName());
        // The counts are converted with String.valueOf, so 12 becomes "12".
        holder.setCommitCount(String.valueOf(info.getSubmitNum()));
        holder.setPassCount(String.valueOf(info.getSuccessNum()));
    }

    public void setPromotions(List<PromotionDataInfo> promotions) {
        // Only the reference changes, and there is no notification.
        this.promotions = promotions;
    }

    @Override
    protected Class<PromotionListView> getHolderClass() {
        return PromotionListView.class;
    }

    @Override
    public int getCount() {
        return promotions == null ? 0 : promotions.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
