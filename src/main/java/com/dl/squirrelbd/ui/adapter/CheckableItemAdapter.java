/*
 * Feeds a grid of checkable labelled options: each cell shows its bean's name and mirrors the
 * bean's enabled and checked flags, so the beans hold all selection state and a redraw after
 * changing them shows it.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.bean.ItemListAndGridBean;
import com.dl.squirrelbd.ui.views.CheckableItemHolder;

import java.util.List;

public class CheckableItemAdapter extends HolderBaseAdapter<CheckableItemHolder> {

    private List<ItemListAndGridBean> items;

    public CheckableItemAdapter(List<ItemListAndGridBean> items) {
        super();
        this.setItems(items);
    }

    @Override
    protected void bindView(int position) {
        // holder is the base class's field for the row being bound; every flag is set explicitly
        // on each bind.
        holder.setText(items.get(position).getName());
        if (items.get(position).isEnable()) {
            holder.setEnabled(true);
        } else {
            holder.setEnabled(false);
        }
        if (items.get(position).isCheck()) {
            holder.setChecked(true);
        } else {
            holder.setChecked(false);
        }
    }

    public void setItems(List<ItemListAndGridBean> items) {
        // Only stores the list; callers must call notifyDataSetChanged themselves to redraw.
        this.items = items;
    }

    public ItemListAndGridBean getItemBean(int i) {
        return items.get(i);
    }

    @Override
    protected Class<CheckableItemHolder> getHolderClass() {
        return CheckableItemHolder.class;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemBean(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
