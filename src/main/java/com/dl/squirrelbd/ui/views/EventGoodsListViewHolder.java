/*
 * Drives a goods list screen with a title, a purchase-time row and a list that can load more.
 * inflate builds the layout and sends item taps to the listener as a ListenerCallBackBean keyed
 * "list_item" that holds the tapped position. setListener stores the callback and also hands it to
 * ListLoadingFooter for load-more, so it must come after inflate. attachList and detachList show
 * and hide that footer.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.util.ListLoadingFooter;

public class EventGoodsListViewHolder implements ViewHolder {

    ListView goodsList;
    TextView purchasingTime;
    TextView purchasingTitle;
    RelativeLayout timeLayout;

    Callback<ListenerCallBackBean> listener;

    View view = null;

    @Override
    public View getView() {
        return view;
    }
    

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_event_goods_list, container, false);
        goodsList = (ListView)view.findViewById(R.id.event_goods_listview);
        purchasingTime = (TextView)view.findViewById(R.id.event_purchasing_time);
        purchasingTitle = (TextView)view.findViewById(R.id.event_purchasing_title);
        timeLayout = (RelativeLayout)view.findViewById(R.id.time_layout);
        goodsList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before setListener are dropped. The bean's content is the ListView
                // position, for example 2 for the third row.
                if (listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("list_item");
                    bean.setContent(position);
                    listener.accept(bean);
                }
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        goodsList.setAdapter(adapter);
    }

    public void setListener(Callback<ListenerCallBackBean> listener) {
        this.listener = listener;
        // Uses the goodsList created by inflate, so calling this earlier throws a
        // NullPointerException.
        ListLoadingFooter.attachLoadMore(goodsList, listener);
    }

    public void setPurchasingTime(String time) {
        purchasingTime.setText(time);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden time row takes no space.
     */
    public void setTimeVisible(boolean b) {
        if (b) {
            timeLayout.setVisibility(View.VISIBLE);
        }
        else {
            timeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Gives callers the time TextView itself, for updates beyond setPurchasingTime.
     */
    public TextView getPurchasingTimeView() {
        return purchasingTime;
    }

    public void setPurchasingTitle(String title) {
        purchasingTitle.setText(title);
    }


    public void attachList() {
        ListLoadingFooter.showFooterAndRestore(goodsList);
    }

    public void detachList() {
        ListLoadingFooter.hideFooter();
    }

}
