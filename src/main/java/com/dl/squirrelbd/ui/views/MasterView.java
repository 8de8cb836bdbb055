/*
 * Builds the list page of saved entries with an add button, and reports both through one Integer
 * Callback. A tapped row sends its position and the add button sends -1. The adapter comes from
 * outside through setAdapter, which needs inflate to have run.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.customerview.ListViewCompat;

public class MasterView implements PageView {

    View rootView = null;
    Callback<Integer> listener;

    ListViewCompat list;
    Button addButton;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_master, container, false);
        // The view behind this id must be a ListViewCompat or the cast fails.
        list = (ListViewCompat) rootView.findViewById(R.id.master_listview);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Positions start at 0, so they never clash with the -1 sent by the add
                    // button.
                    listener.accept(position);
                }
            }
        });

        addButton = (Button) rootView.findViewById(R.id.add_master_button);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // -1 stands for the add button rather than a list position
                    listener.accept(-1);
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
}
