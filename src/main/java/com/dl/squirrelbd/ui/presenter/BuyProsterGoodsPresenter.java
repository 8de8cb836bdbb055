package com.dl.squirrelbd.ui.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.ui.views.PageView;

/**
 * The goods of a poster campaign, or a notice when it has none. A row tap reports "list_item"
 * with the row position.
 */
public class BuyProsterGoodsPresenter implements PageView {

    View rootView = null;
    ListView listView;
    View emptyView;
    ActionListener<ListenerCallBackBean> listener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.presenter_buy_proster_goods, container, false);
        listView = (ListView) rootView.findViewById(R.id.proster_goods_listview);
        emptyView = rootView.findViewById(R.id.proster_goods_empty_text);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("list_item");
                    bean.setContent(position);
                    listener.onAction(bean);
                }
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setListener(ActionListener<ListenerCallBackBean> listener) {
        this.listener = listener;
    }

    public void showContent() {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
