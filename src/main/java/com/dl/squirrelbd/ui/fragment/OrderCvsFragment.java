/*
 * Pages CvsOrderInfo orders into a list screen and sends confirm, cancel, receipt and delete
 * requests through CvsOrderInfoService. onBindVu clears the static cvsOrderList, binds an adapter
 * over it and loads page 0; doLoad from the base class loads further pages. A fetched page travels
 * through the event bus as a CvsOrderPayload to onEventMainThread, which appends it to the list
 * and redraws. The static lists are shared with OrderCvsDetailFragment, which writes statuses into
 * them and removes deleted orders; afterResume redraws the adapters so those edits show on return.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CvsOrderInfo;
import com.dl.squirrelbd.bean.CvsOrderListResultInfo;
import com.dl.squirrelbd.bean.OrderStatusResponse;
import com.dl.squirrelbd.bean.UserOrderInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.CvsOrderInfoService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.OrderDetailActivity;
import com.dl.squirrelbd.ui.adapter.OrderCvsItemAdapter;
import com.dl.squirrelbd.ui.adapter.OrderUserItemAdapter;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.SellerOrderListPage;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;

public class OrderCvsFragment extends OrderBaseFragment<SellerOrderListPage> {

	/**
	 * Last page received from the event bus, kept only as the source of the append in
	 * onEventMainThread.
	 */
	private CvsOrderListResultInfo cvsOrderListResult;
	/**
	 * Static so the detail fragment can update or remove entries; it outlives any one instance, so
	 * onBindVu clears it before the first load.
	 */
	public static ArrayList<CvsOrderInfo> cvsOrderList = new ArrayList<CvsOrderInfo>();   //运营中心订单
	/**
	 * Cancel and receipt callbacks here and in the detail fragment write statuses into this list
	 * by order id.
	 */
	public static ArrayList<UserOrderInfo> userOrderList = new ArrayList<UserOrderInfo>();
	private OrderCvsItemAdapter cvsItemAdapter;
	private OrderUserItemAdapter userItemAdapter;

	/* 获取数据 */
	private void loadCvsOrders(final int page) {
		// A page 0 request is a fresh load, so the footer is made visible before sending it.
		if (page == 0 && presenter != null) {
			presenter.setFooterVisibility(View.VISIBLE);
		}

		// tag holds the session display id; the page number is sent as a string.
		CvsOrderInfoService.getInstance().getCvsOrderList(tag, "", page+"", "20",
				new BaseNetService.NetServiceListener<CvsOrderListResultInfo>() {
					@Override
					public void successListener(CvsOrderListResultInfo info) {
						finishLoading();
						// A missing or empty list posts nothing; showListStatus decides whether to
						// show the empty state.
						if (info.getOrderList() == null
								|| info.getOrderList().isEmpty()) {
							showListStatus(page);
							return;
						}

						// Posting hands the result to onEventMainThread, which appends it on the
						// main thread.
						eventBus.post(new OrderPayloads.CvsOrderPayload(
								"cvsOrderInfo", info));
					}

					@Override
					public void errorListener(RespError error) {
						finishLoading();
						// Sets the page counter to one below the failed page, e.g. a failure on
						// page 3 leaves page at 2; a failed page 0 leaves it unchanged so it never
						// goes below 0.
						if (page != 0) {
							OrderCvsFragment.this.page = page - 1;
						}
						// Error toasts appear only while this fragment's pager page is current.
						ToastUtils.showToastIf(error.getMessage(), isCurrentPage());
					}
				});
	}

	/* 确认订单 */
	private void confirmOrder(final String orderId, final int status) {
		// The order id goes before tag in this call, and the click's status is forwarded as is.
		CvsOrderInfoService.getInstance().acceptOrRejectCvsOrder(orderId,tag, status,
				new BaseNetService.NetServiceListener<OrderStatusResponse>() {

					@Override
					public void successListener(OrderStatusResponse response) {

						for (int i = 0; i < cvsOrderList.size(); i++) {
							if (orderId.equals(cvsOrderList.get(i).getOrderId())) {
								cvsOrderList.get(i).setStatus(response.getStatus());						
							}
						}

						cvsItemAdapter.setOrders(cvsOrderList);
						cvsItemAdapter.notifyDataSetChanged();
					}

					@Override
					public void errorListener(RespError error) {
						ToastUtils.showToastIf(error.getMessage(), isCurrentPage());

					}

				});
	}

	/* 取消订单 */
	private void cancelOrder(final String orderId) {
		CvsOrderInfoService.getInstance().cancelOrder(tag, orderId,
				new BaseNetService.NetServiceListener<OrderStatusResponse>() {

					@Override
					public void successListener(OrderStatusResponse response) {

						for (int i = 0; i < userOrderList.size(); i++) {
							if (orderId.equals(userOrderList.get(i).getOrderId())) {
								userOrderList.get(i).setStatus(response.getStatus());
							}
						}

						// The user-order adapter is redrawn only if one exists; the toast is shown
						// either way.
						if (userItemAdapter != null) {
							userItemAdapter.setItems(userOrderList);
							userItemAdapter.notifyDataSetChanged();
						}
						ToastUtils.showToastIf(getString(R.string.success_cancel), isCurrentPage());
					}

					@Override
					public void errorListener(RespError error) {
						ToastUtils.showToastIf(error.getMessage(), isCurrentPage());
					}

				});
	}

	/* 收货 */
	private void confirmReceipt(final String orderId) {
		CvsOrderInfoService.getInstance().receiveOrder(tag, orderId,new BaseNetService.NetServiceListener<OrderStatusResponse>() {
					@Override
					public void successListener(OrderStatusResponse response) {
						for (int i = 0; i < userOrderList.size(); i++) {
							if (orderId.equals(userOrderList.get(i).getOrderId())) {
								userOrderList.get(i).setStatus(response.getStatus());
							}
						}
						if (userItemAdapter != null) {
							userItemAdapter.setItems(userOrderList);
							userItemAdapter.notifyDataSetChanged();
						}
						ToastUtils.showToastIf(getString(R.string.success_recever), isCurrentPage());
					}

					@Override
					public void errorListener(RespError error) {
						ToastUtils.showToastIf(error.getMessage(), isCurrentPage());
					}

				});
	}

	/* 删除 */
	private void deleteOrder(String orderId) {
		CvsOrderInfoService.getInstance().deleteOrder(tag, orderId,
				new BaseNetService.NetServiceListener<BaseRespObj>() {

					@Override
					public void successListener(BaseRespObj orderList) {
					}

					@Override
					public void errorListener(RespError error) {
						ToastUtils.showToastIf(error.getMessage(), isCurrentPage());
					}
				});
	}

	/**
	 * The int parameter named tag shadows the tag field; cancelOrder uses the field, the session
	 * display id.
	 */
	@Override
	public void canceOrderClicked(final String orderId,int tag) {
		cancelOrder(orderId);
	}

	@Override
	public void confirmOrderClicked(String orderId, int tag) {
		confirmOrder(orderId, tag);
	}

	@Override
	public void confirmOrderWareClicked(String orderId, int tag) {
		confirmReceipt(orderId);
	}

	@Override
	public void deleteOrderClicked(String orderId,int tag) {
		// Only a tag value of 3 sends a delete request; the empty-state update below runs for any
		// value.
		if (tag == 3) {
			deleteOrder(orderId);
		} 
		if (presenter != null) {
			presenter.setListState(cvsOrderList.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected Class<SellerOrderListPage> getPresenterClass() {
		return SellerOrderListPage.class;
	}

	/**
	 * The list state is set only when nothing at all is loaded, so an empty later page keeps the
	 * rows already shown; inside the branch the ternary always yields VISIBLE.
	 */
	@Override
	protected void showListStatus(int page) {
		super.showListStatus(page);
		if (cvsOrderList != null && cvsOrderList.isEmpty()) {
			if (presenter != null) {
				presenter.setListState(cvsOrderList.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}
	}

	@Override
	protected void doLoad() {
		super.doLoad();
		// Requests whatever page number the base class holds in page.
		loadCvsOrders(page);
	}

	@Override
	public void itemClicked(int itemNum,int orderStatus) {
		// Only rows with status 2 open the detail screen; the order goes under "cvsOrderInfo", the
		// key OrderCvsDetailFragment reads, with request code 2.
		if (orderStatus == 2) {
			Intent intent = new Intent(getActivity(),
					OrderDetailActivity.class);
			intent.putExtra("order_detail_key",
					OrderDetailActivity.OrderDetailType.ORDER_CVSEVENT);
			intent.putExtra("cvsOrderInfo",cvsOrderList.get(itemNum));
			intent.putExtra("cvsOrderInfoItemList",cvsOrderList.get(itemNum).getItemList());
			startActivityForResult(intent, 2);
		}

	}

	@Override
	protected void onBindVu() {
		super.onBindVu();

		// tag must be set before loadCvsOrders(0), which sends it; the first load starts only when
		// a presenter exists.
		tag = UserSession.getInstance().getDisplayCvsId();
		cvsOrderList.clear();
		cvsItemAdapter = new OrderCvsItemAdapter(getActivity(), cvsOrderList,this);
		if (presenter != null) {
			presenter.setAdapter(cvsItemAdapter);
			presenter.setListener(scrollListener);
			loadCvsOrders(0);
		}

	}

	@SuppressWarnings("unchecked")
	public void onEventMainThread(OrderPayloads.Payload payload) {
		if (payload.getKey().equals("cvsOrderInfo")) {
			cvsOrderListResult = ((OrderPayloads.CvsOrderPayload) payload).getResult();
			cvsOrderList.addAll(cvsOrderListResult.getOrderList());
			cvsItemAdapter.setOrders(cvsOrderList);
			cvsItemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns this so the call can be chained after newInstance().
	 */
	public OrderCvsFragment setViewPager(ViewPager viewPager, int pageIndex) {
		this.viewPager = viewPager;
		this.pageIndex = pageIndex;
		return this;
	}

	@Override
	public void afterResume() {
		super.afterResume();
		// Re-reads the display id in case the session changed, then redraws so status edits made
		// on the detail screen appear.
		tag = UserSession.getInstance().getDisplayCvsId();
		if (cvsItemAdapter != null && cvsOrderList != null) {
			cvsItemAdapter.setOrders(cvsOrderList);
			cvsItemAdapter.notifyDataSetChanged();
		}
		if (userItemAdapter != null && userOrderList != null) {
			userItemAdapter.setItems(userOrderList);
			userItemAdapter.notifyDataSetChanged();
		}
	}

	public static OrderCvsFragment newInstance() {
		OrderCvsFragment fragment = new OrderCvsFragment();
		return fragment;
	}
}
