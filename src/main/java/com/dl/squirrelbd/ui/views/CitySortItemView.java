/*
 * Holds one row of a sorted city list: a key label and separator line above the city name, where
 * the adapter shows or hides the key for each row.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class CitySortItemView implements ViewHolder {
    View root = null;

    TextView keyText, nameText;
    View keyLine;

    @Override
    public View getView() {
        return root;
    }

    /**
     * Affects only the separator line; the key text's visibility is set through setKey. Takes View
     * visibility constants such as View.GONE.
     */
    public void setKeyVisibility(int visibility) {
        keyLine.setVisibility(visibility);
    }

    public void setKey(int keyVisibility, String key) {
        keyText.setVisibility(keyVisibility);
        keyText.setText(key);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        root = inflater.inflate(R.layout.item_city_sort, viewGroup, false);
        keyText = (TextView) root.findViewById(R.id.item_city_key_textview);
        keyLine = root.findViewById(R.id.item_city_key_line);
        nameText = (TextView) root.findViewById(R.id.item_city_name_textview);
    }

    public void setName(String name) {
        nameText.setText(name);
    }
}
