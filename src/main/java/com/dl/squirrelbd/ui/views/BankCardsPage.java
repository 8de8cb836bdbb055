/*
 * Lists bank cards to choose from and reports the chosen one. A tap marks the row as selected in
 * the adapter and redraws the list. About 100 ms later it hands the caller a ListenerCallBackBean
 * holding the position as text and the adapter item at that position.
 */
package com.dl.squirrelbd.ui.views;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.ui.adapter.BankCardSelectAdapter;

public class BankCardsPage implements PageView {
    View rootView = null;

    Callback<ListenerCallBackBean> itemListener;
    ListView listView;

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * The adapter must be a BankCardSelectAdapter, because item clicks cast to it and would throw
     * ClassCastException otherwise.
     */
    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_bank_cards, container, false);
        listView = (ListView) rootView.findViewById(R.id.bank_cards_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                if (itemListener != null) {
                    final ListenerCallBackBean bean = new ListenerCallBackBean();
                    // The key is the position in decimal, so a tap on the third row gives "2".
                    bean.setKey(String.format("%d", i));
                    bean.setContent(listView.getAdapter().getItem(i));
                    // 设置选中的项目
                    ((BankCardSelectAdapter)listView.getAdapter()).setSelectedPosition(i);
                    ((BankCardSelectAdapter)listView.getAdapter()).notifyDataSetChanged();
                    // 延迟 100ms
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            itemListener.accept(bean);
                        }
                    }, 100L);
                }
            }
        });
    }

    public void setItemListener(Callback<ListenerCallBackBean> listener) {
        this.itemListener = listener;
    }
}
