/*
 * Lists name-and-code entries, one per row. bindView shows only the name, while getEntry and
 * getItem return the whole NameAndCodeItem for the caller.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.bean.NameAndCodeItem;
import com.dl.squirrelbd.ui.views.InstitutionItemView;

import java.util.ArrayList;

public class NameCodeAdapter extends HolderBaseAdapter<InstitutionItemView> {
    private ArrayList<NameAndCodeItem> names;

    public NameCodeAdapter(ArrayList<NameAndCodeItem> names) {
        setNames(names);
    }

    @Override
    protected void bindView(int position) {
        holder.setName(names.get(position).getName());
    }

    public void setNames(ArrayList<NameAndCodeItem> names) {
        // Held by reference, and the list is not notified of the change.
        this.names = names;
    }

    public NameAndCodeItem getEntry(int position) {
        // The index is not range-checked. A position outside the list throws
        // IndexOutOfBoundsException, and a null list throws NullPointerException.
        return names.get(position);
    }

    @Override
    protected Class<InstitutionItemView> getHolderClass() {
        return InstitutionItemView.class;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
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
