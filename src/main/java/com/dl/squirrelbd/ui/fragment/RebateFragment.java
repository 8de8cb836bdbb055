/*
 * Shows a paged list of rebate records and opens a record's detail by posting an event. onBindVu
 * builds the list footer and adapter, then loads page 0. Reaching the last row, or a list_item
 * with position -1, calls loadNextPage, which advances page and reloads; the loading flag keeps
 * this to one request at a time, and hideLoading clears it. Each response is appended to
 * rebateList, which the adapter shares, and an empty or failed later page moves page back by one.
 */
package com.dl.squirrelbd.ui.fragment;

import android.os.Bundle;
import android.widget.AbsListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.RebateInfo;
import com.dl.squirrelbd.bean.RebateResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.RebateService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.adapter.RebateInfoAdapter;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.FullScreenListView;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.ui.views.WalletListView;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RebateFragment extends BasePresenterFragment<FullScreenListView> {

    private RebateInfoAdapter adapter;
    /**
     * Shared with the adapter by reference: results are appended here and the adapter is pointed
     * at this same list again.
     */
    private List<RebateInfo> rebateList = new ArrayList<>();
    private WalletListView footer;
    /**
     * Zero-based page index sent to RebateService. It moves forward before a next-page request and
     * back after an empty or failed one: a failed page 3 leaves page at 2, so the next scroll asks
     * for 3 again.
     */
    private int     page;
    /**
     * Set only by loadNextPage and cleared by hideLoading, so at most one next-page request runs
     * at a time; the first load from onBindVu does not set it.
     */
    private boolean loading;

    ValueCallback2<ListenerCallBackBean> listener = new ValueCallback2<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean callBackBean) {
            if (callBackBean == null) return;
            handleCallback(callBackBean);
        }
    };

    private void handleCallback(ListenerCallBackBean callBackBean) {
        String key = callBackBean.getKey();
        if ("list_item".equals(key)) {
            int position = (int) callBackBean.getContent();
            // A position of -1 is taken as a request for more rows, not as a row index.
            if (position == -1) {
                loadNextPage();
            } else {
                OrderPayloads.Payload payload = new OrderPayloads.Payload("RebateDetail");
                payload.setData(rebateList.get(position).getItemId());
                eventBus.post(payload);
            }

        } else if ("list_scroll".equals(key)) {
            AbsListView t = (AbsListView) callBackBean.getContent();
            int last = t.getLastVisiblePosition();
            // Bottom reached: with 25 rows, a last visible position of 24 triggers the next page.
            if (last == t.getCount() - 1) {
                loadNextPage();
            }
        }
    }

    private void loadRebates() {
        // The blocking progress dialog is shown only for the first page; later pages use the
        // footer, which hideLoading stops.
        if (page == 0) {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        }
        RebateService.getInstance().getRebateList(page, new BaseNetService.NetServiceListener() {

            public void handleResult(RebateResultInfo obj) {
                hideLoading();
                if (presenter != null) {
                    if (obj.getRebateList() == null || obj.getRebateList().isEmpty()) {
                        // An empty first page switches the screen to its no-data state; an empty
                        // later page turns off further loading and undoes the page step.
                        if (page == 0) {
                            ToastUtils.showLongToast(getString(R.string.no_data));
                            presenter.setVisibilityState(0);
                        } else {
                            ToastUtils.showLongToast(getString(R.string.no_more));
                            footer.setPullLoadEnabled(false);
                            if (page != 0) {
                                page--;
                            }
                        }
                    } else {
                        presenter.setVisibilityState(8);
                        // A full page is 20 rows: 20 or more keeps pull-to-load on, while a page
                        // of 13 turns it off because nothing more can follow.
                        footer.setPullLoadEnabled(obj.getRebateList().size() >= 20);
                        rebateList.addAll(obj.getRebateList());
                        adapter.setRebateList(rebateList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void errorListener(RespError respError) {
                hideLoading();
                if (page != 0) {
                    page--;
                }
                ToastUtils.showLongToast(respError.getMessage());
            }

            @Override
            public void successListener(Object obj) {
                handleResult((RebateResultInfo) obj);
            }
        });
    }

    private void loadNextPage() {
        if (!loading) {
            loading = true;
            page++;
            loadRebates();
        }
    }

    private void hideLoading() {
        ProgressFragment.getInstance().dismiss();
        loading = false;
        if (footer != null) footer.stopRefresh();
    }

    public static RebateFragment newInstance() {
        return new RebateFragment();
    }

    @Override
    protected Class<FullScreenListView> getPresenterClass() {
        return FullScreenListView.class;
    }

    @Override
    public void onBindVu() {
        page = 0;
        footer = new WalletListView();
        presenter.setListPage(footer);
        footer.setupList(getActivity());
        footer.setListener(listener);
        adapter = new RebateInfoAdapter(rebateList);
        presenter.setAdapter(adapter);
        presenter.refreshList();
        loadRebates();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Marks the first rebate with the given item id as status 1 and sets its status name. The
     * adapter is refreshed whether or not any row matched.
     */
    public void setListInfoByItemId(int itemId) {
        for (RebateInfo info : rebateList) {
            if (info.getItemId() == itemId) {
                info.setStatus(1);
                info.setStatusName("未处理");
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

}
