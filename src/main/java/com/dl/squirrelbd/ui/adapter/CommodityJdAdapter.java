package com.dl.squirrelbd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.CommodityJd;
import com.dl.squirrelbd.util.CommonUtils;

import java.util.List;

/**
 * JD commodity rows: picture, name, price and reward.
 */
public class CommodityJdAdapter extends BaseAdapter {

    private List<CommodityJd> commodities;

    public CommodityJdAdapter(List<CommodityJd> commodities) {
        setData(commodities);
    }

    /**
     * Keeps the list itself; call notifyDataSetChanged() afterwards.
     */
    public void setData(List<CommodityJd> commodities) {
        this.commodities = commodities;
    }

    @Override
    public int getCount() {
        return commodities == null ? 0 : commodities.size();
    }

    @Override
    public Object getItem(int position) {
        return commodities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_jd, parent, false);
        }
        CommodityJd commodity = commodities.get(position);
        CommonUtils.displayImage(CommonUtils.toFullUrl(commodity.getImgPath()),
                (ImageView) convertView.findViewById(R.id.commodity_jd_image), R.drawable.hint_image);
        ((TextView) convertView.findViewById(R.id.commodity_jd_name)).setText(commodity.getName());
        ((TextView) convertView.findViewById(R.id.commodity_jd_price)).setText(commodity.getPrice() == null ? ""
                : parent.getContext().getString(R.string.jd_price, commodity.getPrice().toPlainString()));
        ((TextView) convertView.findViewById(R.id.commodity_jd_reward)).setText(commodity.getReward() == null ? ""
                : parent.getContext().getString(R.string.jd_reward, commodity.getReward().toPlainString()));
        return convertView;
    }
}
