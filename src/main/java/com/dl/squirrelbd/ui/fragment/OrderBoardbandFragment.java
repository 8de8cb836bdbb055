/*
 * Lists broadband apply orders in a paged list with cancel, delete and detail actions.
 * loadApplyList fetches pages of 20; a non-empty result is posted on the event bus, and
 * onEventMainThread appends it to applyList and refreshes the adapter. applyList is static, so all
 * instances share it, and onBindVu clears it each time the view is bound. Order numbers arrive as
 * strings and are parsed as ints before they are sent to the service.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.BroadbandApplyInfo;
import com.dl.squirrelbd.bean.BroadbandApplyResultInfo;
import com.dl.squirrelbd.bean.BroadbandOrderStatusResponse;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.BroadBandService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.OrderDetailActivity;
import com.dl.squirrelbd.ui.adapter.BroadbandApplyAdapter;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.BroadbandApplyListPage;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;

public class OrderBoardbandFragment extends OrderBaseFragment<BroadbandApplyListPage>  {

    public static ArrayList<BroadbandApplyInfo> applyList = new ArrayList<>();
    private BroadbandApplyAdapter adapter;
    private BroadbandApplyResultInfo applyResult;

    public static OrderBoardbandFragment newInstance() {
        OrderBoardbandFragment fragment = new OrderBoardbandFragment();
        return fragment;
    }

    @Override
    protected Class<BroadbandApplyListPage> getPresenterClass() {
        return BroadbandApplyListPage.class;
    }

    @Override
    protected void showListStatus(int page) {
        super.showListStatus(page);
        // The empty-list state is shown only when applyList holds no items.
        if (applyList != null && applyList.isEmpty()) {
            if (presenter != null) {
                presenter.setListState(applyList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void afterResume() {
        super.afterResume();
        if (adapter != null && applyList != null) {
            adapter.setApplyList(applyList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void canceOrderClicked(String orderNo, int orderType, String reason) {
        // orderNo must be numeric; Integer.parseInt throws NumberFormatException for any other
        // string.
        cancelOrder(Integer.parseInt(orderNo), reason);
    }

    @Override
    public void deleteOrderClicked(String orderNo, int orderType, String reason) {
        // Only type 5 orders are deleted; the list state is then set at once from the current
        // applyList, because deleteOrder does not change the list.
        if (orderType == 5) {
            deleteOrder(orderNo, reason);
        }
        if (presenter != null) {
            presenter.setListState(applyList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void doLoad() {
        super.doLoad();
        loadApplyList(page);
    }

    private void loadApplyList(final int page) {
        // The footer spinner is shown only when the first page loads.
        if (page == 0 && presenter != null) {
            presenter.setFooterVisibility(View.VISIBLE);
        }
        BroadBandService.getInstance().getBroadbandApplyList(page, 20,
                new BaseNetService.NetServiceListener<BroadbandApplyResultInfo>() {

            @Override
            public void successListener(BroadbandApplyResultInfo response) {
                finishLoading();
                // A null or empty page goes to showListStatus, which may move the page counter
                // back.
                if (response.getBdOrderList() == null || response.getBdOrderList().isEmpty()) {
                    showListStatus(page);
                } else {
                    // The page reaches applyList only through onEventMainThread, which receives
                    // posts while the fragment is registered between afterResume and beforePause.
                    eventBus.post(new OrderPayloads.BroadbandApplyPayload("broadbandOrderInfo", response));
                }
            }

            @Override
            public void errorListener(RespError error) {
                finishLoading();
                // On failure the page counter returns to the previous page, so a later scroll asks
                // for the failed page again.
                if (page != 0) {
                    OrderBoardbandFragment.this.page = page - 1;
                }
                ToastUtils.showToastIf(error.getMessage(), isCurrentPage());
            }

        });
    }

    @Override
    public void itemClicked(int position, int orderType) {
        if (orderType == 5) {
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("order_detail_key", OrderDetailActivity.OrderDetailType.ORDER_BROADBAND);
            // position indexes applyList directly, so it must match the adapter's rows.
            intent.putExtra("broadbandOrderInfo", applyList.get(position));
            startActivity(intent);
        }
    }

    @Override
    protected void onBindVu() {
        super.onBindVu();

        // Clearing the shared list before the adapter is built removes rows left by an earlier
        // instance; the first page is then requested.
        applyList.clear();
        adapter = new BroadbandApplyAdapter(getActivity(), applyList, this);
        if (presenter != null) {
            presenter.setAdapter(adapter);
            presenter.setListener(scrollListener);
            loadApplyList(0);
        }
    }

    /**
     * Any payload with the key "broadbandOrderInfo" is cast to BroadbandApplyPayload.
     */
    public void onEventMainThread(OrderPayloads.Payload payload) {
        if (payload.getKey().equals("broadbandOrderInfo")) {
            applyResult = ((OrderPayloads.BroadbandApplyPayload) payload).getResult();
            applyList.addAll(applyResult.getBdOrderList());

            adapter.setApplyList(applyList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public OrderBoardbandFragment setViewPager(ViewPager viewPager, int index) {
        this.viewPager = viewPager;
        this.pageIndex = index;
        return this;
    }

    private void deleteOrder(String orderNo, String reason) {
        BroadBandService.getInstance().deleteOrder(Integer.parseInt(orderNo), reason,
                new BaseNetService.NetServiceListener<BaseRespObj>() {

            @Override
            public void successListener(BaseRespObj response) {
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showToastIf(error.getMessage(), isCurrentPage());
            }

        });
    }

    private void cancelOrder(final int orderNo, String reason) {
        BroadBandService.getInstance().cancelBroadbandOrder(orderNo, reason,
                new BaseNetService.NetServiceListener<BroadbandOrderStatusResponse>() {

            @Override
            public void successListener(BroadbandOrderStatusResponse response) {
                // Matches on orderId and updates the status fields of the first matching row in
                // place, without reloading the list.
                for (int i = 0; i < applyList.size(); i++) {
                    if (orderNo == applyList.get(i).getOrderId()) {
                        applyList.get(i).setApplyStatus(String.valueOf(response.getApplyStatus()));
                        applyList.get(i).setApplyStatusName(response.getApplyStatusName());
                        applyList.get(i).setUpdateAt(response.getUpdateAt());
                        break;
                    }
                }
                adapter.setApplyList(applyList);
                adapter.notifyDataSetChanged();
                ToastUtils.showToastIf(getString(R.string.success_cancel), isCurrentPage());
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showToastIf(error.getMessage(), isCurrentPage());
            }

        });
    }

}
