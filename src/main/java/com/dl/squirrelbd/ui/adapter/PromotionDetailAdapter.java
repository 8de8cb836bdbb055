/*
 * Lists promotion submission records, with the submit time, status name and submitted text for
 * each. A reward amount with the currency symbol is shown only for status 3.
 */
package com.dl.squirrelbd.ui.adapter;

import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.PromotionDataDetailInfo;
import com.dl.squirrelbd.ui.views.PromotionDetailView;
import com.dl.squirrelbd.util.OrderStatusUtils;

import java.util.List;

public class PromotionDetailAdapter extends HolderBaseAdapter<PromotionDetailView> {
    private List<PromotionDataDetailInfo> details;

    public PromotionDetailAdapter(List<PromotionDataDetailInfo> datas) {
        super();
        setDetails(datas);
    }

    @Override
    protected void bindView(int position) {
        PromotionDataDetailInfo data = details.get(position);
        // A null entry in the list binds nothing for that row.
        if (data != null) {
            holder.setCommitTime(data.getSubmitDate());
            holder.setCommitStatus(data.getStatusName());
            holder.setContent(data.getSubmitInfo());
            // Status 3 alone shows the reward. Hiding the view for every other status means
            // visibility is set explicitly on each bind.
            if(data.getStatus() == 3){
                // 现金奖励显示
                holder.setRewardVisibility(View.VISIBLE);
                String symbolRmb = OrderStatusUtils.getString(R.string.symbol_rmb);
                // Example: a reward of 20 shows as the currency symbol followed by 20.
                holder.setRewardText(symbolRmb + data.getReward());
            }else{
                holder.setRewardVisibility(View.GONE);
            }
        }
    }

    public void setDetails(List<PromotionDataDetailInfo> details) {
        // Only stores the list; callers must notify for a redraw.
        this.details = details;
    }

    @Override
    protected Class<PromotionDetailView> getHolderClass() {
        return PromotionDetailView.class;
    }

    @Override
    public int getCount() {
        return details == null ? 0 : details.size();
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
