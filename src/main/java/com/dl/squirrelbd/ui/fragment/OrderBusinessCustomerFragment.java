/*
 * Lists business-customer broadband applications page by page and handles cancel, delete and
 * open-detail actions coming from the list. Pages of 20 come from BusinessCustomerService; a
 * non-empty page is posted on the event bus and appended to the static orderList in
 * onEventMainThread, and the adapter shows that list. orderList is public and static so the detail
 * fragment can edit or remove entries, and afterResume hands it to the adapter again on return.
 * onBindVu clears the list and loads page 0; later pages come through doLoad using the page
 * counter.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.BroadbandOrderStatusResponse;
import com.dl.squirrelbd.bean.BusinessCustomerApplyInfo;
import com.dl.squirrelbd.bean.BusinessCustomerApplyResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.BusinessCustomerService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.OrderDetailActivity;
import com.dl.squirrelbd.ui.adapter.BusinessCustomerApplyAdapter;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.BusinessCustomerOrderListPage;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;

/**
 * 商业客户宽带申请列表界面Fragment
 */

public class OrderBusinessCustomerFragment extends OrderBaseFragment<BusinessCustomerOrderListPage> {
    /**
     * Shared with OrderBusinessCustomerDetailFragment, which edits and removes entries; being
     * static it outlives each fragment, so onBindVu empties it for every new screen.
     */
    public static ArrayList<BusinessCustomerApplyInfo> orderList = new ArrayList<BusinessCustomerApplyInfo>();
    private BusinessCustomerApplyResultInfo resultInfo;

    private BusinessCustomerApplyAdapter adapter;

    public static OrderBusinessCustomerFragment newInstance() {
        return new OrderBusinessCustomerFragment();
    }
    @Override
    protected Class<BusinessCustomerOrderListPage> getPresenterClass() {
        return BusinessCustomerOrderListPage.class;
    }

    @Override
    protected void showListStatus(int listState) {
        super.showListStatus(listState);
        // The list state changes only when no orders are loaded, and then the value passed is 0,
        // which equals View.VISIBLE.
        if (orderList != null && orderList.isEmpty()) {
            if (presenter != null) {
                presenter.setListState(orderList.isEmpty() ? 0 : View.GONE);
            }
        }
    }

    @Override
    public void afterResume() {
        super.afterResume();
        // Runs on return from the detail screen, which may have changed a status or removed an
        // entry in orderList, so the adapter gets the list again and redraws.
        if (adapter != null && orderList != null) {
            adapter.setApplyList(orderList);
            adapter.notifyDataSetChanged();

            if (orderList.isEmpty()) {
                if (presenter != null) {
                    presenter.setListState(orderList.isEmpty() ? 0 : View.GONE);
                }
            }
        }

    }

    private void loadOrders(final int pageNum) {
        // The footer is made visible only when the first page is requested.
        if (pageNum == 0 && presenter != null) {
            presenter.setFooterVisibility(View.VISIBLE);
        }

        // Requests page pageNum with 20 orders per page.
        BusinessCustomerService.getInstance().getBusinessCustomerApplyList(pageNum, 20, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object response) {
                handleListResponse((BusinessCustomerApplyResultInfo) response);
            }
            void handleListResponse(BusinessCustomerApplyResultInfo response) {
                finishLoading();
                // A null or empty page leaves orderList untouched and calls showListStatus with
                // the page number instead of posting an event.
                if (response.getBcOrderList() != null && !response.getBcOrderList().isEmpty()) {
                    // 列表数据通过事件交给主线程处理
                    eventBus.post(new OrderPayloads.BusinessApplyPayload("businesscustomerOrderInfo",response));
                } else {
                    showListStatus(pageNum);
                }
            }
            @Override
            public void errorListener(RespError error) {
                finishLoading();
                // A failed later page moves the counter back by one, so a failure on page 3 leaves
                // page at 2, the last page that loaded; a failed page 0 leaves page unchanged.
                if (pageNum != 0) {
                    page = pageNum - 1;
                }
                ToastUtils.showToastIf(error.getMessage(), isCurrentPage());
            }
        });

    }

    @Override
    public void canceOrderClicked(String orderId, int index, String updateAt) {
        // The adapter passes the id as a string; an id that is not a number makes parseInt throw
        // NumberFormatException.
        cancelOrder(Integer.parseInt(orderId), updateAt);
    }

    private void cancelOrder(final int orderId, String updateAt){
        BusinessCustomerService.getInstance().cancelBusinessCustomerOrder(orderId,
                updateAt, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object response) {
                handleCancelResponse((BroadbandOrderStatusResponse)response);
            }

            void handleCancelResponse(BroadbandOrderStatusResponse response) {
                // Copies the new status, status name and updateAt onto the first order with the
                // same id, then redraws the adapter from the whole list.
                for (int i = 0; i < orderList.size(); i++) {
                    if (orderId == orderList.get(i).getOrderId()) {
                        orderList.get(i).setApplyStatus(String.valueOf(response.getApplyStatus()));
                        orderList.get(i).setApplyStatusName(response.getApplyStatusName());
                        orderList.get(i).setUpdateAt(response.getUpdateAt());
                        break;
                    }
                }
                adapter.setApplyList(orderList);
                adapter.notifyDataSetChanged();
                ToastUtils.showToastIf(getString(R.string.success_cancel), isCurrentPage());
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showToastIf(error.getMessage(), isCurrentPage());
            }
        });
    }

    @Override
    public void deleteOrderClicked(String orderId, int type, String updateAt) {
        // Only type 6 sends a delete request; other types reach only the list-state update below.
        if (type == 6){
            deleteOrder(orderId,updateAt);
        }
        // Runs at once with the list as it stands, before any reply to the delete request arrives.
        if (presenter != null) {
            presenter.setListState(orderList.isEmpty() ? 0 : View.GONE);
        }
    }

    private void deleteOrder(String orderId, String updateAt){
        BusinessCustomerService.getInstance().deleteOrder(Integer.parseInt(orderId), updateAt, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object response) {
                handleDeleteResponse((BaseRespObj)response);
            }

            void handleDeleteResponse(BaseRespObj response) {

            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showToastIf(error.getMessage(), isCurrentPage());
            }
        });
    }

    @Override
    protected void doLoad() {
        super.doLoad();
        loadOrders(page);
    }

    @Override
    public void itemClicked(int position, int type) {
        // Only type 6 opens the detail screen; the order at position is sent under
        // "businesscustomerOrderInfo", the key the detail fragment reads, so position must be a
        // valid index into orderList.
        if (type == 6) {
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("order_detail_key", OrderDetailActivity.OrderDetailType.ORDER_BUSINESS_CUSTOMER);
            intent.putExtra("businesscustomerOrderInfo", OrderBusinessCustomerFragment.orderList.get(position));
            startActivity(intent);
        }
    }

    @Override
    protected void onBindVu() {
        super.onBindVu();
        // Cleared before the adapter is built on this same list object, so orders from an earlier
        // screen are never shown.
        orderList.clear();
        adapter = new BusinessCustomerApplyAdapter(getActivity(), orderList, this);
        if (presenter != null) {
            presenter.setAdapter(adapter);
            presenter.setListener(scrollListener);
            // Page 0 is loaded only when a presenter exists; later pages come through doLoad with
            // the current page value.
            loadOrders(0);
        }

    }

    /**
     * 屏幕加载UI必须在主线程
     */
    public void onEventMainThread(OrderPayloads.Payload payload) {
        // The key must match the one posted in loadOrders; other payloads on the bus are ignored,
        // and the cast is made only after this check.
        if (payload.getKey().equals("businesscustomerOrderInfo")) {
            resultInfo = ((OrderPayloads.BusinessApplyPayload) payload).getResult();
            // Appends instead of replacing, so pages add up in order; this relies on onBindVu
            // having emptied the list before page 0.
            orderList.addAll(resultInfo.getBcOrderList());
            adapter.setApplyList(orderList);
            adapter.notifyDataSetChanged();
            if (presenter != null) {
                presenter.setListState(orderList.isEmpty() ? 0 : View.GONE);
            }
        }
    }

    /**
     * Stores the pager and this fragment's tab index and returns this, so the call can be chained
     * onto newInstance().
     */
    public OrderBusinessCustomerFragment setViewPager(ViewPager viewPager, int pageIndex) {
        this.viewPager = viewPager;
        this.pageIndex = pageIndex;
        return this;
    }
}
