package com.dl.squirrelbd.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.ui.views.Callback;

/**
 * Load-more support for ListViews: reports "list_scroll" when a scroll stops, and shows a
 * "正在加载…" footer under the list while the next page loads.
 */
public class ListLoadingFooter {

    /**
     * The footer last shown; hideFooter hides it without being told the list.
     */
    private static View shownFooter;

    /**
     * Adds the hidden footer under the list and hands the listener a bean with key "list_scroll"
     * and the list as content each time a scroll comes to rest; the listener checks the last
     * visible row itself.
     */
    public static void attachLoadMore(ListView listView, final Callback<ListenerCallBackBean> listener) {
        getFooter(listView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("list_scroll");
                    bean.setContent(view);
                    listener.accept(bean);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public static void showFooter(ListView listView) {
        shownFooter = getFooter(listView);
        shownFooter.findViewById(R.id.list_loading_footer_content).setVisibility(View.VISIBLE);
    }

    /**
     * Shows the footer and scrolls the list back down to it, so the user sees the page loading.
     */
    public static void showFooterAndRestore(ListView listView) {
        showFooter(listView);
        listView.setSelection(listView.getCount() - 1);
    }

    public static void hideFooter() {
        if (shownFooter != null) {
            shownFooter.findViewById(R.id.list_loading_footer_content).setVisibility(View.INVISIBLE);
            shownFooter = null;
        }
    }

    /**
     * The footer is added once per list and kept as the list's tag; it stays in the list and only
     * its content row is shown or hidden. A hidden row keeps its height, so scrolling to the end
     * brings the footer into view as the list's last visible row, which asks for the next page.
     */
    private static View getFooter(ListView listView) {
        View footer = (View) listView.getTag(R.id.list_loading_footer);
        if (footer == null) {
            footer = LayoutInflater.from(listView.getContext()).inflate(R.layout.list_loading_footer, listView, false);
            listView.addFooterView(footer, null, false);
            listView.setTag(R.id.list_loading_footer, footer);
        }
        return footer;
    }
}
