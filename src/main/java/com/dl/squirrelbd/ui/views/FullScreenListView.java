/*
 * Hosts a swappable list page beside an empty-state panel. inflate() keeps the inflater and finds
 * the list container and the empty view. setListPage() inflates a ListPageView into that
 * container, and refreshList() re-attaches that page's view. Order matters: inflate() must precede
 * setListPage(), which reuses the saved inflater, and setListPage() must precede setAdapter() or
 * refreshList(), which dereference listPage.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dl.squirrelbd.R;

/**
 * description: The container for the full screen list page
 */
public class FullScreenListView implements PageView {

    private static final String TAG = FullScreenListView.class.getName();

    View view = null;
    FrameLayout listContainer;
    RelativeLayout emptyView;
    LayoutInflater inflater;
    ListPageView listPage;

    @Override
    public View getView() {
        return view;
    }

    /**
     * VISIBLE shows the empty panel and hides the list, and GONE does the reverse. Any other
     * value, such as INVISIBLE, changes nothing.
     */
    public void setVisibilityState(int state) {
        switch (state) {
            case View.VISIBLE:
                emptyView.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.GONE);
                break;
            case View.GONE:
                emptyView.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        // Kept for setListPage(), which inflates pages later with this same inflater.
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_full_screen_listview, container, false);
        listContainer = (FrameLayout) view.findViewById(R.id.list_container);
        emptyView = (RelativeLayout) view.findViewById(R.id.list_empty);
    }

    public void setAdapter(BaseAdapter adapter) {
        listPage.setAdapter(adapter);
        listPage.setItemClickListener();
    }

    public void setListPage(ListPageView page) {
        listPage = page;
        page.inflate(inflater, listContainer);
    }

    /**
     * Removing all children first leaves the container holding only the current page's view.
     */
    public void refreshList() {
        listContainer.removeAllViews();
        listContainer.addView(listPage.getView());
    }
}
