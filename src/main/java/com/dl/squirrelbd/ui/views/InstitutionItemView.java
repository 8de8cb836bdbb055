/*
 * Single list row showing an institution name: inflate() caches the row's one text view and
 * setName() writes to it, so inflate() must come first.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class InstitutionItemView implements PageView {

    View view = null;
    TextView nameTextView;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.item_institution, container, false);
        nameTextView = (TextView) view.findViewById(R.id.institution_item_textview);
    }

    public void setName(String name) {
        nameTextView.setText(name);
    }
}
