package com.dl.squirrelbd.ui.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.views.ListPageView;

/**
 * List of poster orders, or a notice when there are none.
 */
public class ProsterOrderPresenter extends ListPageView {

    View rootView = null;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.presenter_proster_order, container, false);
        listView = (ListView) rootView.findViewById(R.id.proster_order_listview);
        emptyView = rootView.findViewById(R.id.proster_order_empty_text);
    }

    public void setSelection(int position) {
        listView.setSelection(position);
    }
}
