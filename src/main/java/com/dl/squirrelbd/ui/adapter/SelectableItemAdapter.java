/*
 * Shows named items in a grid with at most one of them marked as selected. selectedPosition names
 * that row, and bindView selects it and deselects every other row. The adapter keeps its own copy
 * of the items, which setItems fills.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.bean.ItemListAndGridBean;
import com.dl.squirrelbd.ui.views.ProductInfoGridItemView;

import java.util.ArrayList;
import java.util.List;

public class SelectableItemAdapter extends HolderBaseAdapter<ProductInfoGridItemView> {
    /**
     * -1 matches no position, so nothing starts out selected. setSelectedPosition does not notify,
     * so the caller must refresh for the highlight to move.
     */
    private int selectedPosition = -1;
    private List<ItemListAndGridBean> items = new ArrayList<ItemListAndGridBean>();

    public SelectableItemAdapter(List<ItemListAndGridBean> items) {
        setItems(items);
    }

    @Override
    protected void bindView(int position) {
        holder.setText(items.get(position).getName());
        if (selectedPosition == position) {
            holder.select();
        } else {
            holder.deselect();
        }
    }

    /**
     * Copies the contents, so later changes to the caller's list do not show. A null argument
     * throws from addAll. The selected position is not reset, so it may point at a different item
     * or past the end.
     */
    public void setItems(List<ItemListAndGridBean> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public ItemListAndGridBean getEntry(int position) {
        return items.get(position);
    }

    @Override
    protected Class<ProductInfoGridItemView> getHolderClass() {
        return ProductInfoGridItemView.class;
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
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
