/*
 * Hosts a swappable ListPageView inside a FrameLayout. Calls must come in this order: inflate
 * first, then setAdapterContainer, which inflates the page into the frame using the saved
 * inflater. After that, setAdapter or refreshView can run; refreshView clears the frame and adds
 * the page's view.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.dl.squirrelbd.R;

public class EventListViewHolder implements ViewHolder {

    FrameLayout listContainer;

    ListPageView adapterContainer;
    LayoutInflater inflater;

    View view = null;

    @Override
    public View getView() {
        return view;
    }


    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_event_list, container, false);
        listContainer = (FrameLayout)view.findViewById(R.id.event_listview);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Sets the item click listener after the adapter, delegating both to the current page
        // view.
        adapterContainer.setAdapter(adapter);
        adapterContainer.setItemClickListener();
    }


    public void setAdapterContainer(ListPageView adapterContainer) {
        this.adapterContainer = adapterContainer;
        adapterContainer.inflate(inflater, listContainer);
    }

    public void refreshView() {
        listContainer.removeAllViews();
        listContainer.addView(adapterContainer.getView());
    }

}
