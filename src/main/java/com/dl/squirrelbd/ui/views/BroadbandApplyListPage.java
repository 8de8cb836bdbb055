/*
 * Inflates the broadband application list layout and keeps its root so getView can return it; the
 * inherited list fields are only valid after inflate has run.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dl.squirrelbd.R;

/**
 * List screen for broadband applications. inflate fills the emptyView, listView and
 * footerLayout fields inherited from ListPageView.
 */
public class BroadbandApplyListPage extends ListPageView {
    private final static String tag = BroadbandApplyListPage.class.getName();

    /**
     * Stays null until inflate runs, so getView returns null before that.
     */
    View view = null;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the root is not added to container here; whoever calls getView
        // attaches it.
        view = inflater.inflate(R.layout.fragment_order_broadband_apply_list, container,
                false);

        emptyView = view.findViewById(R.id.order_empty);
        listView = (ListView) view.findViewById(R.id.broadband_apply_order_list);
        footerLayout = (LinearLayout) view.findViewById(R.id.order_broadband_progress);
    }
}
