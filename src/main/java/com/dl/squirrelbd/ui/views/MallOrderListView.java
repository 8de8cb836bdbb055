/*
 * Inflates the mall order list page and assigns its empty view, ListView and progress footer to
 * the fields inherited from ListPageView. getView returns the inflated root, which is null until
 * inflate runs.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dl.squirrelbd.R;

public class MallOrderListView extends ListPageView {
    private static final String TAG = MallOrderListView.class.getName();

    View rootView = null;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, parent only supplies the layout params. The caller attaches the
        // returned root itself.
        rootView = inflater.inflate(R.layout.fragment_order_mall_list, parent, false);
        emptyView = rootView.findViewById(R.id.order_empty);
        listView = (ListView) rootView.findViewById(R.id.mall_order_list);
        footerLayout = (LinearLayout) rootView.findViewById(R.id.order_mall_progress);
    }
}
