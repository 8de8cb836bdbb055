package com.dl.squirrelbd.ui.presenter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.pulltorefresh.PullRefreshable;
import com.dl.squirrelbd.pulltorefresh.PullToRefreshListView;
import com.dl.squirrelbd.ui.views.PageView;

/**
 * The shop's poster promotions, loading the next page when the list is pulled up, with a button to
 * the poster order records. The pull view and the button report their view ids; a row tap reports
 * the row position.
 */
public class MyPromotionProsterPresenter implements PageView {

    View rootView = null;
    ListView listView;
    PullToRefreshListView pullToRefreshView;
    FragmentActivity activity;
    ActionListener<Integer> clickListener;
    ActionListener<Integer> itemClickListener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.presenter_my_promotion_proster, container, false);
        listView = (ListView) rootView.findViewById(R.id.promotion_proster_list);
        pullToRefreshView = (PullToRefreshListView) rootView.findViewById(R.id.system_message_promotion_pull_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onAction(position);
                }
            }
        });
        pullToRefreshView.setOnRefreshListener(new PullRefreshable.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullRefreshable<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullRefreshable<ListView> refreshView) {
                if (clickListener != null) {
                    clickListener.onAction(R.id.system_message_promotion_pull_view);
                }
            }
        });
        rootView.findViewById(R.id.view_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onAction(v.getId());
                }
            }
        });
    }

    /**
     * Joins the pull view to its list: only pulling up (loading the next page) is on.
     */
    public void init() {
        pullToRefreshView.setListView(listView);
        pullToRefreshView.setPullRefreshEnabled(false);
        pullToRefreshView.setPullLoadEnabled(true);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setClickListener(ActionListener<Integer> listener) {
        clickListener = listener;
    }

    public void setItemClickListener(ActionListener<Integer> listener) {
        itemClickListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        pullToRefreshView.setHasMoreData(hasMore);
    }

    /**
     * Ends the pull-up state once a page has loaded or failed.
     */
    public void completeLoading() {
        pullToRefreshView.onRefreshComplete();
    }
}
