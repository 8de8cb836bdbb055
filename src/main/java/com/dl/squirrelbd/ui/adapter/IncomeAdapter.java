/*
 * Binds one income record per row. bindView copies the record's name, time, source, type, order
 * price and reward into the inherited holder view, and also passes it the row position. The list
 * is kept by reference, and a null list counts as empty.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.bean.IncomeInfo;
import com.dl.squirrelbd.ui.views.IncomeDetailItemView;

import java.util.List;

public class IncomeAdapter extends HolderBaseAdapter<IncomeDetailItemView> {
    private List<IncomeInfo> incomes;

    public IncomeAdapter(List<IncomeInfo> incomes) {
        this.incomes = incomes;
    }

    @Override
    protected void bindView(int position) {
        IncomeInfo info = incomes.get(position);
        holder.setPosition(position);
        holder.setName(info.getName());
        holder.setTime(info.getTime());
        holder.setSourceName(info.getIncomeSourceName());
        holder.setTypeName(info.getIncomeTypeName());
        holder.setPrice(info.getOrderPrice());
        holder.setReward(info.getReward());
    }

    @Override
    protected Class<IncomeDetailItemView> getHolderClass() {
        return IncomeDetailItemView.class;
    }

    @Override
    public int getCount() {
        return incomes == null ? 0 : incomes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the IncomeInfo itself. With a null list it returns the boxed Integer 0 instead.
        return incomes == null ? 0 : incomes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
