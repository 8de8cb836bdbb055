/*
 * Wraps one selectable text cell from item_product_info_grid. setChecked switches its background
 * and text color between checked and normal. setEnabled(false) applies a disabled look and makes
 * later setChecked calls do nothing.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;

/**
 * 可选元素
 */
public class CheckableItemHolder implements PageView {
    View rootView = null;
    TextView textView;
    /**
     * Starts true. Once false, setChecked returns early, so the disabled background and color set
     * by setEnabled stay in place.
     */
    boolean enabled = true;

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.item_product_info_grid, container, false);
        textView = (TextView) rootView.findViewById(R.id.item_product_grid_text);
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void setText(String name) {
        textView.setText(name);
    }

    public void setChecked(boolean checked) {
        if (!enabled) {
            return;
        }
        if (checked) {
            textView.setBackgroundResource(R.drawable.product_info_checked);
            textView.setTextColor(rootView.getContext().getResources().getColor(R.color.base_title_bg));
        } else {
            textView.setBackgroundResource(R.drawable.product_info_normal);
            textView.setTextColor(rootView.getContext().getResources().getColor(R.color.settings_font_color));
        }
    }

    /**
     * Re-enabling only clears the flag and enables the TextView. The disabled background and color
     * remain until the next setChecked call repaints the cell.
     */
    public void setEnabled(boolean enable) {
        this.enabled = enable;
        textView.setEnabled(enable);
        if (!enable) {
            textView.setBackgroundResource(R.drawable.product_info_unenable);
            textView.setTextColor(rootView.getContext().getResources().getColor(R.color.product_info_item_unenable));
        }
    }
}
