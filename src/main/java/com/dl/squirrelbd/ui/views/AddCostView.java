/*
 * Builds the add-cost page from a layout holding a list and a cash button, and passes user actions
 * outward. inflate must run before the other methods, since they all use the list it looks up. The
 * cash button reports its view id through the Callback from setListener, and list paging is handed
 * to ListLoadingFooter together with the data callback.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.util.ListLoadingFooter;

public class AddCostView implements PageView {

    View rootView = null;
    Callback<Integer> listener;
    Callback<ListenerCallBackBean> dataListener;

    ListView list;
    Button cashButton;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_add_cost, container, false);
        list = (ListView) rootView.findViewById(R.id.add_cost_listview);

        cashButton = (Button) rootView.findViewById(R.id.add_cost_cash_button);
        cashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setListener may be called before or after
                // inflate; a click with no listener set is dropped.
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        list.setAdapter(adapter);
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    /**
     * Runs hideFooter and then showFooterAndRestore on this list, in that order.
     */
    public void reloadList() {
        ListLoadingFooter.hideFooter();
        ListLoadingFooter.showFooterAndRestore(list);
    }

    /**
     * Stores the callback and passes it with the list to ListLoadingFooter in one step, so this
     * must come after inflate or the list is still null.
     */
    public void setDataListener(Callback<ListenerCallBackBean> listener) {
        dataListener = listener;
        ListLoadingFooter.attachLoadMore(list, dataListener);
    }

    public void clearList() {
        ListLoadingFooter.hideFooter();
    }
}
