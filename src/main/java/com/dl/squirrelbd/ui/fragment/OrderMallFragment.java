/*
 * Pages SellerOrderInfo orders into a list screen, sends cancel, receipt, refund and delete
 * requests through SellerOrderInfoService, and opens OrderDetailActivity for order details and
 * returns. onBindVu clears the static sellerOrderList, binds an adapter over it and loads page 0;
 * doLoad loads further pages, and each result passes through the event bus to onEventMainThread to
 * be appended. Each action callback writes the server's status back into sellerOrderList by order
 * id and redraws the adapter. onActivityResult and afterResume redraw the adapter again when the
 * user comes back from another screen.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.OrderProductItem;
import com.dl.squirrelbd.bean.OrderStatusResponse;
import com.dl.squirrelbd.bean.ReceiveOrder;
import com.dl.squirrelbd.bean.SellerOrderInfo;
import com.dl.squirrelbd.bean.SellerOrderListResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.SellerOrderInfoService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.OrderDetailActivity;
import com.dl.squirrelbd.ui.adapter.OrderSellerItemAdapter;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.MallOrderListView;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;

public class OrderMallFragment extends OrderBaseFragment<MallOrderListView> {

	/**
	 * Last page received from the event bus, used only as the source of the append.
	 */
	private SellerOrderListResultInfo sellerOrderListResult;
	/**
	 * Static and shared across instances, so onBindVu clears it before the first load.
	 */
	public static ArrayList<SellerOrderInfo> sellerOrderList = new ArrayList<SellerOrderInfo>(); //商城订单
	/**
	 * Built in onBindVu over sellerOrderList, so every method that redraws assumes binding has
	 * run.
	 */
	private OrderSellerItemAdapter sellerItemAdapter;

	private void loadSellerOrders(final int page) {
		// Page 0 is a fresh load, so the footer is made visible first.
		if (page == 0 && presenter != null) {
			presenter.setFooterVisibility(View.VISIBLE);
		}

		// Unlike the cvs request, tag is the last argument here and the page number goes as a
		// string.
		SellerOrderInfoService.getInstance().getOrderList("", page+"", "20", tag,
				new BaseNetService.NetServiceListener<SellerOrderListResultInfo>() {
					@Override
					public void successListener(SellerOrderListResultInfo info) {
						finishLoading();
						// A missing or empty list posts nothing and leaves the decision about the
						// empty state to showListStatus.
						if (info.getSellerOrderList() == null
								|| info.getSellerOrderList().isEmpty()) {
							showListStatus(page);
							return;
						}

						// The result is appended later on the main thread by onEventMainThread via
						// the "sellerOrderInfo" key.
						eventBus.post(new OrderPayloads.SellerOrderPayload(
								"sellerOrderInfo", info));
					}

					@Override
					public void errorListener(RespError error) {
						finishLoading();
						// Sets the page counter one below the failed page, e.g. a failure on page
						// 4 leaves page at 3; page 0 stays at 0.
						if (page != 0) {
							OrderMallFragment.this.page = page - 1;
						}
						ToastUtils.showToastIf(error.getMessage(), isCurrentPage());
					}
				});
	}

	private void cancelOrder(final String orderId) {
		SellerOrderInfoService.getInstance().cancelOrder(tag, orderId,
				new BaseNetService.NetServiceListener<OrderStatusResponse>() {

					@Override
					public void successListener(OrderStatusResponse response) {

						// Every entry with a matching order id takes the returned status.
						for (int i = 0; i < sellerOrderList.size(); i++) {

							if (orderId.equals(sellerOrderList.get(i).getOrderId())) {
								sellerOrderList.get(i).setStatus(response.getStatus());
							}

						}
						sellerItemAdapter.setOrders(sellerOrderList);
						sellerItemAdapter.notifyDataSetChanged();
						ToastUtils.showToastIf(getString(R.string.success_cancel), isCurrentPage());
					}

					@Override
					public void errorListener(RespError error) {
						ToastUtils.showToastIf(error.getMessage(), isCurrentPage());

					}

				});
	}

	/**
	 * The receipt response carries an order status plus per-product statuses, and both are copied
	 * in.
	 */
	private void confirmReceipt(final String orderId) {
		SellerOrderInfoService.getInstance().receiveOrder(tag, orderId,
				new BaseNetService.NetServiceListener<ReceiveOrder>() {

					@Override
					public void successListener(ReceiveOrder order) {

						for (int i = 0; i < sellerOrderList.size(); i++) {
							if (orderId.equals(sellerOrderList.get(i).getOrderId())) {

								sellerOrderList.get(i).setStatus(order.getStatus());


								// For each product in the matched order, any response item with
								// the same product id overwrites its status; e.g. with products A
								// and B and a response holding only A, just A changes.
								ArrayList<OrderProductItem> arrayList = sellerOrderList.get(i).getProductItemList();
								for (int j = 0; j < arrayList.size(); j++) {							
									for (int k = 0; k < order.getItemList().size(); k++) {
										if (arrayList.get(j).getProductId().equals(order.getItemList().get(k).getProductId())) {
											arrayList.get(j).setStatus(order.getItemList().get(k).getStatus());
										}
									}
								}
							}
						}

						sellerItemAdapter.setOrders(sellerOrderList);
						sellerItemAdapter.notifyDataSetChanged();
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
		SellerOrderInfoService.getInstance().deleteOrder(tag, orderId,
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

	/* 退款 */
	private void applyRefund(final String orderId) {
		// Refund success updates the order status by id and shows the refund message.
		SellerOrderInfoService.getInstance().applyRefund(tag, orderId,
				new BaseNetService.NetServiceListener<OrderStatusResponse>() {

					@Override
					public void successListener(OrderStatusResponse response) {

						for (int i = 0; i < sellerOrderList.size(); i++) {
							if (orderId.equals(sellerOrderList.get(i).getOrderId())) {
								sellerOrderList.get(i).setStatus(response.getStatus());
							}
						}
						sellerItemAdapter.setOrders(sellerOrderList);
						sellerItemAdapter.notifyDataSetChanged();
						ToastUtils.showToastIf(getString(R.string.success_return_money), isCurrentPage());
					}

					@Override
					public void errorListener(RespError error) {
						ToastUtils.showToastIf(error.getMessage(), isCurrentPage());

					}

				});
	}

	@Override
	protected Class<MallOrderListView> getPresenterClass() {
		return MallOrderListView.class;
	}

	/*商城订单取消*/
	@Override
	public void canceOrderClicked(final String orderId,int tag) {
		// The int tag parameter is ignored; the request uses the tag field.
		cancelOrder(orderId);
	}

	/*商城订单收获*/
	@Override
	public void confirmOrderWareClicked(String orderId, int tag) {
		// Receipt updates both the order and its product statuses.
		confirmReceipt(orderId);
	}

	/*商城订单退货*/
	@Override
	public void returnOrderGoodsClicked(String orderId, String productId) {
		// Opens the return-goods screen for one product with request code 4, which
		// onActivityResult handles.
		Intent intent = new Intent(getActivity(),
				OrderDetailActivity.class);
		intent.putExtra("order_detail_key",
				OrderDetailActivity.OrderDetailType.ORDER_RETURN_GOODS);
		intent.putExtra("order_return_order_id", orderId);
		intent.putExtra("order_return_product_id", productId);
		startActivityForResult(intent, 4);
	}

	/*商城订单退款*/
	@Override
	public void returnOrderMoneyClicked(String orderId) {
		// Requests a refund for the whole order; no product id is involved.
		applyRefund(orderId);
	}

	@Override
	public void deleteOrderClicked(String orderId,int tag) {
		// Only a tag value of 0 sends a delete request; the empty-state update runs for any value.
		if (tag == 0) {
			deleteOrder(orderId);
		}
		if (presenter != null) {
			presenter.setListState(sellerOrderList.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}


	/**
	 * Sets the list state only when nothing is loaded, so an empty later page keeps existing rows.
	 */
	@Override
	protected void showListStatus(int page) {
		super.showListStatus(page);
		if (sellerOrderList != null && sellerOrderList.isEmpty()) {
			if (presenter != null) {
				presenter.setListState(sellerOrderList.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}
	}

	@Override
	protected void doLoad() {
		super.doLoad();
		loadSellerOrders(page);
	}

	@Override
	public void itemClicked(int itemNum, int orderStatus) {

		// Only rows with status 0 open the detail screen, passing the order and its product list
		// with request code 0.
		if (orderStatus == 0) {
			Intent intent = new Intent(getActivity(),
					OrderDetailActivity.class);
			intent.putExtra("order_detail_key",
					OrderDetailActivity.OrderDetailType.ORDER_SELLEREVENT);	
			intent.putExtra("sellerOrderInfo",sellerOrderList.get(itemNum));
			intent.putExtra("sellerOrderInfoItemList",sellerOrderList.get(itemNum).getProductItemList());
			startActivityForResult(intent, 0);
		}	

	}

	@Override
	protected void onBindVu() {
		super.onBindVu();

		// tag must be set before loadSellerOrders(0), which sends it.
		tag = UserSession.getInstance().getDisplayCvsId();
		sellerOrderList.clear();
		sellerItemAdapter = new OrderSellerItemAdapter(getActivity(), sellerOrderList,this);
		if (presenter != null) {
			presenter.setAdapter(sellerItemAdapter);
			presenter.setListener(scrollListener);
			loadSellerOrders(0);
		}

	}

	@SuppressWarnings("unchecked")
	public void onEventMainThread(OrderPayloads.Payload payload) {
		// The key check picks out payloads posted by loadSellerOrders before the cast; each one is
		// appended.
		if (payload.getKey().equals("sellerOrderInfo")) {
			sellerOrderListResult = ((OrderPayloads.SellerOrderPayload) payload).getResult();
			sellerOrderList.addAll(sellerOrderListResult.getSellerOrderList());
			sellerItemAdapter.setOrders(sellerOrderList);
			sellerItemAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * Returns this so it can be chained after newInstance().
	 */
	public OrderMallFragment setViewPager(ViewPager viewPager, int pageIndex) {
		this.viewPager = viewPager;
		this.pageIndex = pageIndex;
		return this;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without an Intent are ignored; only request code 4, from the return-goods
		// screen, causes a redraw.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 4:
			sellerItemAdapter.setOrders(sellerOrderList);
			sellerItemAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void afterResume() {
		super.afterResume();
		// Re-reads the display id and redraws so the list reflects the current static contents.
		tag = UserSession.getInstance().getDisplayCvsId();
		if (sellerItemAdapter != null && sellerOrderList != null) {
			sellerItemAdapter.setOrders(sellerOrderList);
			sellerItemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Creates the fragment with no arguments; setViewPager is then called to attach the pager.
	 */
	public static OrderMallFragment newInstance() {
		OrderMallFragment fragment = new OrderMallFragment();
		return fragment;
	}


}
