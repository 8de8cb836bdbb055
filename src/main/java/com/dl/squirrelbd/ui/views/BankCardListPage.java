/*
 * Shows a list of bank cards with an add button in a footer row after the last item. Long-pressing
 * a row passes its position to one callback. Tapping the add button passes that button's view id
 * to a second callback. Either callback may be unset, in which case the event is dropped.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dl.squirrelbd.R;

public class BankCardListPage implements PageView {
    View rootView = null;

    ListView listView;
    ViewGroup addButton;

    Callback<Integer> itemLongClickListener;
    Callback<Integer> addListener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_bank_card, container, false);
        listView = (ListView) rootView.findViewById(R.id.bank_card_listview);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (itemLongClickListener != null) {
                    // i is the row position in the ListView, where the footer comes after the last
                    // adapter item.
                    itemLongClickListener.accept(i);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        // Inflated with no parent and added as a footer before any adapter is set. Older Android
        // versions require this order for addFooterView.
        View footerView = inflater.inflate(R.layout.fragment_bank_card_footer, null);
        listView.addFooterView(footerView);
        addButton = (LinearLayout) footerView.findViewById(R.id.bank_card_list_add_button);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addListener != null) {
                    addListener.accept(view.getId());
                }
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setItemLongClickListener(Callback<Integer> listener) {
        itemLongClickListener = listener;
    }

    public void setAddListener(Callback<Integer> listener) {
        addListener = listener;
    }
}
