/*
 * Shows a paged list of poster orders. loadOrders asks ProsterService for 20 orders per page; a
 * non-empty result is posted on the event bus and comes back through onEventMainThread, which
 * appends it to the static posterDeals list and redraws the adapter. The cancel and
 * confirm-receipt actions call the service and, on success, change the matching entry's status in
 * posterDeals in place before redrawing. The adapter, the bus handler and the click handlers all
 * work on that one static list, so onBindVu empties it before the first load.
 */
package com.dl.squirrelbd.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.PosterDealInfoApi;
import com.dl.squirrelbd.bean.ProsterListResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.BroadBandService;
import com.dl.squirrelbd.netservice.ProsterService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.adapter.PosterOrderAdapter;
import com.dl.squirrelbd.ui.event.EventMessages;
import com.dl.squirrelbd.ui.presenter.ProsterOrderPresenter;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;

/**
 * 海报订单列表
 */
public class OrderProsterFragment extends OrderBaseFragment<ProsterOrderPresenter> {
  /**
   * Creates the fragment with no arguments; setViewPager is chained on afterwards.
   */
  public static OrderProsterFragment newInstance() {
    OrderProsterFragment fragment = new OrderProsterFragment();
    return fragment;
  }

  private PosterOrderAdapter orderAdapter;
  private ProsterListResultInfo listResult;

  /**
   * Stores the pager and this page's position in inherited fields and returns this, so the call
   * can be chained after newInstance.
   */
  public OrderProsterFragment setViewPager(ViewPager viewPager, int index) {
    this.viewPager = viewPager;
    this.pageIndex = index;
    return this;
  }

  /**
   * Static, so every instance shares this list and it outlives any single fragment; the adapter is
   * built on this same list object.
   */
  public static ArrayList<PosterDealInfoApi> posterDeals = new ArrayList<>();

  @Override
  protected Class<ProsterOrderPresenter> getPresenterClass() {
    return ProsterOrderPresenter.class;
  }

  @Override
  protected void doLoad() {
    super.doLoad();
    // Loads whatever page number the inherited page counter currently holds.
    loadOrders(page);
  }

  /**
   * 订单列表
   */
  private void loadOrders(final int page) {
    // Only a first-page load resets the presenter's selection to position 0; later pages leave it
    // where it is.
    if (page == 0 && presenter != null) {
      presenter.setSelection(0);
    }

    // Fixed page size of 20 orders.
    ProsterService.getInstance().getPosterOrderList(page, 20, new BaseNetService.NetServiceListener<ProsterListResultInfo>() {

      @Override
      public void successListener(ProsterListResultInfo resp) {
        finishLoading();
        // A non-empty page goes through the event bus instead of into the list directly; a null or
        // empty list only updates the list status for this page index.
        if (resp.getPosterDealInfoApiList() != null && !resp.getPosterDealInfoApiList().isEmpty()) {
          eventBus.post(new EventMessages.OrderInfoEvent("broadbandOrderInfo", resp));
        } else {
          showListStatus(page);
        }
      }

      @Override
      public void errorListener(RespError error) {
        finishLoading();
        // A failed later page rolls the shared counter back to the page before it, so the next
        // load asks for the same page again; for example, a failed request for page 3 leaves page
        // at 2. A failed page 0 leaves the counter unchanged.
        if (page != 0) {
          OrderProsterFragment.this.page = page - 1;
        }
        ToastUtils.showToastIf(error.getMessage(), isCurrentPage());
      }
    });
  }

  @Override
  protected void onBindVu() {
    super.onBindVu();
    // The static list may still hold entries from an earlier instance, so it is emptied before the
    // adapter is built on it; otherwise old orders would show twice.
    posterDeals.clear();

    orderAdapter = new PosterOrderAdapter(getActivity(), posterDeals, this);

    if (presenter != null) {
      presenter.setAdapter(orderAdapter);

      presenter.setListener(scrollListener);

      // The first load happens only when a presenter exists to receive the adapter.
      loadOrders(0);
    }
  }

  /**
   * 取消订单
   *
   * @param orderId
   * @param remark
   */
  private void cancelPosterOrder(final int orderId, final String remark) {
    ProsterService.getInstance().cancelPosterOrder(orderId, remark, new BaseNetService.NetServiceListener<BaseRespObj>() {

      @Override
      public void successListener(BaseRespObj baseRespObj) {
        // Linear search by deal id; only the first match becomes status 5 "已取消". If nothing
        // matches, the list is unchanged but the adapter is still redrawn and the success toast
        // still shows.
        for (int order = 0; order < posterDeals.size(); order++) {
          if (orderId == posterDeals.get(order).getPosterDealId()) {
            posterDeals.get(order).setStatusId(5);
            posterDeals.get(order).setStatusName("已取消");
            break;
          }
        }
        orderAdapter.setData(posterDeals);
        orderAdapter.notifyDataSetChanged();
        ToastUtils.showToastIf(getString(R.string.success_cancel), isCurrentPage());
      }

      @Override
      public void errorListener(RespError error) {
        ToastUtils.showToastIf(error.getMessage(), isCurrentPage());
      }
    });
  }


  @Override
  public void canceOrderClicked(String orderId, int orderStatusId, String remark) {
    // The string id is parsed to int; a non-numeric id throws NumberFormatException before any
    // request is sent.
    cancelPosterOrder(Integer.parseInt(orderId), remark);
  }

  /**
   * 删除订单
   *
   * @param dealId
   * @param remark
   */
  private void deleteOrder(String dealId, String remark) {
    // Deletion goes through BroadBandService, and a successful reply does not change posterDeals.
    BroadBandService.getInstance().deleteOrder(Integer.parseInt(dealId), remark, new BaseNetService.NetServiceListener<BaseRespObj>() {

      @Override
      public void successListener(BaseRespObj baseRespObj) {
      }

      @Override
      public void errorListener(RespError error) {
        ToastUtils.showToastIf(error.getMessage(), isCurrentPage());
      }
    });
  }

  @Override
  public void deleteOrderClicked(String orderId, int orderStatusId, String remark) {
    // A delete request is sent only for status 7; the empty-list state is updated either way,
    // shown when posterDeals is empty and hidden otherwise.
    if (orderStatusId == 7) {
      deleteOrder(orderId, remark);
    }
    if (presenter != null) {
      presenter.setListState(posterDeals.isEmpty() ? View.VISIBLE : View.GONE);
    }
  }


  @Override
  public void afterResume() {
    super.afterResume();
    // On resume the shared list is bound to the adapter again, so changes made while the page was
    // away are drawn.
    if (orderAdapter != null && posterDeals != null) {
      orderAdapter.setData(posterDeals);
      orderAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 订单条目被点击
   */
  @Override
  public void itemClicked(int orderPosition, int viewId) {
  }

  public void returnOrderMoneyClicked(String orderId, String orderStatusId) {

  }

  /**
   * 接收订单列表数据
   *
   * @param event
   */
  public void onEventMainThread(EventMessages.BusEvent event) {
    // The type string has to match the one posted in loadOrders, and any event with that type is
    // cast to OrderInfoEvent. Results are appended, so pages pile up in posterDeals in the order
    // they arrive.
    if (event.getType().equals("broadbandOrderInfo")) {
      listResult = ((EventMessages.OrderInfoEvent) event).getData();
      posterDeals.addAll(listResult.getPosterDealInfoApiList());
      orderAdapter.setData(posterDeals);
      orderAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 确认收货
   *
   * @param dealId
   */
  private void confirmReceipt(final int dealId, String remark) {
    // On success the matching deal becomes status 4 "已收货", found by the same first-match search as
    // in cancelling.
    ProsterService.getInstance().receivePosterOrder(dealId, null, new BaseNetService.NetServiceListener<BaseRespObj>() {

      @Override
      public void successListener(BaseRespObj baseRespObj) {
        for (int i = 0; i < posterDeals.size(); i++) {
          if (dealId == posterDeals.get(i).getPosterDealId()) {
            posterDeals.get(i).setStatusId(4);
            posterDeals.get(i).setStatusName("已收货");
            break;
          }
        }
        orderAdapter.setData(posterDeals);
        orderAdapter.notifyDataSetChanged();
        ToastUtils.showToastIf("确认收货成功", isCurrentPage());
      }

      @Override
      public void errorListener(RespError error) {
        ToastUtils.showToastIf(error.getMessage(), isCurrentPage());
      }
    });
  }

  @Override
  public void confirmOrderClicked(String orderId, int orderStatusId) {
    // Confirm receipt runs only for status 7; other statuses do nothing.
    if (orderStatusId == 7) {// 确认收货
      confirmReceipt(Integer.parseInt(orderId), null);
    }
  }

  @Override
  protected void showListStatus(int index) {
    super.showListStatus(index);
    // The presenter is told to show the empty-list state only when the shared list is already
    // empty.
    if (posterDeals != null && posterDeals.isEmpty()) {
      if (presenter != null) {
        presenter.setListState(posterDeals.isEmpty() ? View.VISIBLE : View.GONE);
      }
    }
  }
}
