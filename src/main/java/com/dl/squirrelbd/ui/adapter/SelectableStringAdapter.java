/*
 * Single-choice list of strings: selectedPosition decides which row shows as checked, and -1
 * checks none. setSelectedPosition only stores the value, so callers must notify to redraw.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.ui.views.PhoneChargesItemViewHolder;

import java.util.List;

public class SelectableStringAdapter extends HolderBaseAdapter<PhoneChargesItemViewHolder> {

    private List<String> items;
    /**
     * -1 means no selection; any out-of-range value also checks nothing.
     */
    private int selectedPosition = -1;

    public SelectableStringAdapter(List<String> items) {
        super();
        this.items = items;
    }

    @Override
    protected void bindView(int position) {
        holder.setText(items.get(position));
        // Every row sets its checked state explicitly, so only the selected row shows as checked.
        if (selectedPosition == position) {
            holder.setChecked(true);
        } else {
            holder.setChecked(false);
        }
    }

    @Override
    protected Class<PhoneChargesItemViewHolder> getHolderClass() {
        return PhoneChargesItemViewHolder.class;
    }

    public String getItemText(int i) {
        return items.get(i);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's string, same as getItemText.
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
