package com.dl.squirrelbd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.PromotionDataInfo;

import java.util.List;

/**
 * Rows of the shop's promotions of one type: name and submitted count, and for poster promotions
 * (type 1) the state of the shop's poster photos, or "未上传" before any.
 */
public class PromotionListAdapter extends BaseAdapter {

    private List<PromotionDataInfo> promotions;
    private int promotionType;

    public PromotionListAdapter(List<PromotionDataInfo> promotions, int promotionType) {
        this.promotions = promotions;
        this.promotionType = promotionType;
    }

    @Override
    public int getCount() {
        return promotions == null ? 0 : promotions.size();
    }

    @Override
    public Object getItem(int position) {
        return promotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_promotion_data_list, parent, false);
        }
        PromotionDataInfo info = promotions.get(position);
        ((TextView) convertView.findViewById(R.id.promotion_name)).setText(info.getName());
        ((TextView) convertView.findViewById(R.id.my_promotion_commit_count)).setText(
                parent.getContext().getString(R.string.promotion_poster_submit, info.getSubmitNum()));
        String state;
        if (promotionType == 1) {
            state = info.getApplyStatusPoster() == null || info.getApplyStatusPoster().isEmpty()
                    ? parent.getContext().getString(R.string.promotion_poster_not_submitted) : info.getApplyStatusPoster();
        } else {
            state = String.valueOf(info.getSuccessNum());
        }
        ((TextView) convertView.findViewById(R.id.my_promotion_pass_count)).setText(state);
        return convertView;
    }
}
