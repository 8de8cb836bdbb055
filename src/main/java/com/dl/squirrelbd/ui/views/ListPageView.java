/*
 * Abstract base for pages shown inside FullScreenListView. Subclasses assign emptyView, listView
 * and footerLayout in their own inflate(). This class then switches between the empty state and
 * the list, binds the adapter, and reports item taps and load-more events through a
 * Callback<ListenerCallBackBean>. Item taps arrive as a bean keyed "list_item", with the row
 * position as its content.
 */
package com.dl.squirrelbd.ui.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.util.ListLoadingFooter;

/**
 * description: The list page for the full screen list view
 */
public abstract class ListPageView implements PageView {

    protected View emptyView;
    protected ListView listView;
    protected Callback<ListenerCallBackBean> listener;
    protected LinearLayout footerLayout;

    public void setListState(int state) {
        // Returns early before the views exist, or when emptyView already has the requested
        // visibility, e.g. on a repeated VISIBLE call. Only VISIBLE and GONE switch anything.
        if (emptyView == null || listView == null || state == emptyView.getVisibility()) {
            return;
        }
        switch (state) {
            case View.VISIBLE:
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            case View.GONE:
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setListener(Callback<ListenerCallBackBean> listener) {
        this.listener = listener;
        // Also hands the callback and the list to ListLoadingFooter.attachLoadMore, so this should
        // run after a subclass assigns listView.
        ListLoadingFooter.attachLoadMore(listView, this.listener);
    }

    public void setFooterVisibility(int visibility) {
        // Skips when no footer is set or it is already in that state. Any value other than
        // VISIBLE, including INVISIBLE, hides the footer with GONE.
        if (footerLayout == null || footerLayout.getVisibility() == visibility) {
            return;
        }
        if (visibility == View.VISIBLE) {
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            footerLayout.setVisibility(View.GONE);
        }
    }

    public void setItemClickListener() {
        // The reported position is the raw ListView position, which counts any header views the
        // list has.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("list_item");
                    bean.setContent(position);
                    listener.accept(bean);
                }
            }
        });
    }

    public void registerList() {
        // Delegates to ListLoadingFooter; showFooter is given the list.
        ListLoadingFooter.showFooter(listView);
    }

    public void recycleResources() {
        // Delegates to ListLoadingFooter; unlike showFooter, hideFooter takes no list argument.
        ListLoadingFooter.hideFooter();
    }
}
