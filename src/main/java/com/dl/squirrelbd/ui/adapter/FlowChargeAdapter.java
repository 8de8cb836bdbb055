package com.dl.squirrelbd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dl.squirrelbd.R;

import java.util.List;

/**
 * Grid of data packages from three parallel lists: the size label, the price label and whether
 * the package can be bought. A package that cannot is greyed out; the selected one is marked.
 */
public class FlowChargeAdapter extends BaseAdapter {

    private static final int SELECTED_COLOR = 0xFFFF8A00;
    private static final int NORMAL_COLOR = 0xFF333333;
    private static final int DISABLED_COLOR = 0xFFBBBBBB;

    private List<String> labels;
    private List<String> values;
    private List<Boolean> enabled;
    private int selectedIndex = -1;

    /**
     * Keeps the three lists themselves, so changes made to them show on the next notify.
     */
    public FlowChargeAdapter(List<String> labels, List<String> values, List<Boolean> enabled) {
        this.labels = labels;
        this.values = values;
        this.enabled = enabled;
    }

    /**
     * -1 selects nothing.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_charge, parent, false);
        }
        TextView labelText = (TextView) convertView.findViewById(R.id.flow_charge_label);
        TextView priceText = (TextView) convertView.findViewById(R.id.flow_charge_price);
        labelText.setText(labels.get(position));
        priceText.setText(values.get(position));
        int color = !enabled.get(position) ? DISABLED_COLOR : position == selectedIndex ? SELECTED_COLOR : NORMAL_COLOR;
        labelText.setTextColor(color);
        convertView.setSelected(position == selectedIndex);
        return convertView;
    }
}
