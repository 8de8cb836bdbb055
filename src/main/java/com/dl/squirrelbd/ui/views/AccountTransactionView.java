/*
 * Shows the transaction page: a header with a time range and a total, above a list inside a
 * pull-to-refresh container that only loads more on pull-up. inflate must run first, then
 * initPullView binds the list into the container. A pull-up sends the container's id to the
 * load-more callback, and completeRefresh ends the loading indicator once the caller has new data.
 */
package com.dl.squirrelbd.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.pulltorefresh.PullRefreshable;
import com.dl.squirrelbd.pulltorefresh.PullToRefreshListView;
import com.dl.squirrelbd.ui.customerview.ListViewCompat;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class AccountTransactionView implements PageView {

    private View view = null;

    private ListViewCompat listView;
    private TextView headTime;
    private TextView headTotalMoney;
    private ViewGroup headLayout;
    private PullToRefreshListView pullView;

    /**
     * Receives the pull view id on each pull-up; while it is null, pull-ups are ignored.
     */
    private Callback<Integer> loadMoreListener;
    private AbsListView.OnScrollListener scrollListener;

    private DecimalFormat moneyFormat = new DecimalFormat("0.00");

    public AccountTransactionView(){

    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Needs the pullView and listView that inflate sets. Pull-down refresh is turned off and
     * pull-up loading on, so the page only offers load-more.
     */
    public void initPullView(Context context){
        pullView.setListView(listView);
        pullView.init(context, null);
        pullView.setPullRefreshEnabled(false);
        pullView.setPullLoadEnabled(true);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_wallet_account_transaction,container,false);
        listView = (ListViewCompat) view.findViewById(R.id.wallet_a_t_list);
        headTime = (TextView)view.findViewById(R.id.wallet_a_t_head_time);
        headTotalMoney = (TextView) view.findViewById(R.id.wallet_a_t_head_total_money);
        headLayout = (LinearLayout)view.findViewById(R.id.wallet_a_t_head);

        pullView = (PullToRefreshListView) view.findViewById(R.id.wallet_a_t_pull_view);
        pullView.setOnRefreshListener(new PullRefreshable.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullRefreshable<ListView> pullRefreshable) {

            }

            @Override
            public void onPullUpToRefresh(PullRefreshable<ListView> pullRefreshable) {
                if(null!=loadMoreListener){
                    loadMoreListener.accept(R.id.wallet_a_t_pull_view);
                }
            }
        });
    }

    /**
     * The listener goes to the pull container, not straight to the list.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
        pullView.setOnScrollListener(scrollListener);
    }

    public void setAdapter(BaseAdapter adapter){
        listView.setAdapter(adapter);
    }
    public void setLoadMoreListener(Callback<Integer> listener){
        loadMoreListener = listener;
    }

    public void setHeadTime(String startTime, String endTime){
        // String.valueOf and StringBuilder.append both turn null into "null"; "A" and "B" give
        // "A-B".
        String time = new StringBuilder(String.valueOf(startTime)).append("-").append(endTime).toString();
        headTime.setText(time);
    }

    public void setHeadTotalMoney(BigDecimal totalMoney){
        // Uses the same two-decimal format as the row item, so 20 shows as "¥20.00".
        String temp = moneyFormat.format(totalMoney);
        headTotalMoney.setText("¥"+temp);
    }

    /**
     * Hiding uses GONE, so the header gives up its space.
     */
    public void setHeadVisible(boolean visible){
        if(visible){
            headLayout.setVisibility(View.VISIBLE);
        }else{
            headLayout.setVisibility(View.GONE);
        }
    }

    public void completeRefresh(){
        pullView.onRefreshComplete();
    }

    /**
     * Unlike the other setters this checks pullView, so a call before inflate does nothing instead
     * of throwing.
     */
    public void setLoadMoreEnabled(boolean enabled){
        if(pullView!=null){
            pullView.setPullLoadEnabled(enabled);
        }
    }
}
