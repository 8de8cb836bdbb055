/*
 * Binds one product specification row: a label, a grid of options and a spare text view whose
 * Paint is exposed. When a grid option is clicked, it builds a ListenerThreeCallBackBean whose key
 * is this row's specId as a string, whose content is the grid and whose position is the clicked
 * index. The receiver can then tell which row and which option were chosen. setSpecId should run
 * before clicks are possible; otherwise the key is "0", the int default.
 */
package com.dl.squirrelbd.ui.views;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerThreeCallBackBean;
import com.dl.squirrelbd.ui.customerview.GridViewForListView;

/**
 * 商品规格holder
 */
public class ProductSpecHolder implements PageView {
    /**
     * Each instance holds one row view, so the instance can be kept with that row and reused while
     * binding.
     */
    View rootView = null;
    TextView labelText;
    GridViewForListView gridView;
    TextView paintText;
    int specId;

    Callback<ListenerThreeCallBackBean> listener;

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.item_product_info_list, container, false);
        labelText = (TextView) rootView.findViewById(R.id.item_product_lable_textview);
        gridView = (GridViewForListView) rootView.findViewById(R.id.item_product_info_gridview);
        paintText = (TextView) rootView.findViewById(R.id.item_product_paint_textview);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    ListenerThreeCallBackBean callBackBean = new ListenerThreeCallBackBean();
                    // specId becomes the key as text, for example 12 gives "12". The grid goes
                    // along so the receiver can refresh this row's checked state.
                    callBackBean.setKey(String.valueOf(specId));
                    callBackBean.setContent(gridView);
                    callBackBean.setPosition(position);
                    listener.accept(callBackBean);
                }
            }
        });
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void setLabel(String name) {
        labelText.setText(name);
    }

    public void setColumns(int columns) {
        gridView.setNumColumns(columns);
    }

    public void setAdapter(BaseAdapter adapter) {
        gridView.setAdapter(adapter);
    }

    public Paint getPaint() {
        // Returns paintText's own Paint object, so callers can use this row's text settings, and
        // any change to it alters how that TextView draws.
        return paintText.getPaint();
    }

    public void setListener(Callback<ListenerThreeCallBackBean> listener) {
        this.listener = listener;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }
}
