/*
 * Inflates the seller order list layout and keeps its root for getView; the inherited list fields
 * are set only by inflate.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dl.squirrelbd.R;

/**
 * List screen for seller orders. inflate fills the listView, emptyView and footerLayout fields
 * inherited from ListPageView.
 */
public class SellerOrderListPage extends ListPageView {
    private final static String tag = SellerOrderListPage.class.getName();

    /**
     * Stays null until inflate runs.
     */
    View view = null;


    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false; the caller adds the returned root where it wants it.
        view = inflater.inflate(R.layout.fragment_order_seller_list, container, false);

        listView = (ListView) view.findViewById(R.id.seller_order_list);
        emptyView = view.findViewById(R.id.order_empty);
        footerLayout = (LinearLayout) view.findViewById(R.id.order_cvs_progress);
    }

}
