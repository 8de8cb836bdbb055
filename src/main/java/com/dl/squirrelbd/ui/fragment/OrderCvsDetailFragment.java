/*
 * Shows one CvsOrderInfo order on a detail screen and lets the user cancel, delete, confirm or
 * mark it received. onBindVu must run first: it reads the session display id and the order from
 * the arguments bundle, then wraps that single order in cvsOrders for an adapter that calls back
 * into this fragment as its OrderActionListener. Each action is a CvsOrderInfoService request. On
 * success the callback writes the returned status into the local lists and into OrderCvsFragment's
 * static lists, so the list screen shows the change when it redraws, then refreshes this adapter.
 */
package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.callback.OrderActionListener;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CvsOrderInfo;
import com.dl.squirrelbd.bean.OrderStatusResponse;
import com.dl.squirrelbd.bean.PayOrderInfo;
import com.dl.squirrelbd.bean.UserOrderInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.CvsOrderInfoService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.adapter.OrderCvsItemAdapter;
import com.dl.squirrelbd.ui.adapter.OrderUserItemAdapter;
import com.dl.squirrelbd.ui.views.SellerOrderDetailPage;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;

public class OrderCvsDetailFragment extends
		BasePresenterFragment<SellerOrderDetailPage> implements
		OrderActionListener {

	/**
	 * The order passed in under the "cvsOrderInfo" argument key; it is also the only element added
	 * to cvsOrders.
	 */
	private CvsOrderInfo cvsOrderInfo;
	/**
	 * Session display id, set in onBindVu and passed to every CvsOrderInfoService call in this
	 * class.
	 */
	private String userId;

	/**
	 * Cancel and receipt callbacks also write the new status into any entry here whose order id
	 * matches.
	 */
	private ArrayList<UserOrderInfo> userOrders = new ArrayList<UserOrderInfo>();
	/**
	 * Holds the single order shown; the adapter is given this same list, so statuses written here
	 * appear after notifyDataSetChanged.
	 */
	private ArrayList<CvsOrderInfo> cvsOrders = new ArrayList<CvsOrderInfo>();

	private OrderCvsItemAdapter cvsItemAdapter;
	private OrderUserItemAdapter userItemAdapter;

	public OrderCvsDetailFragment() {
		super();
	}

	/* 取消订单 */
	private void cancelCvsOrder(final String orderId) {
		// On success the status is written to every matching entry in userOrders,
		// OrderCvsFragment.userOrderList and cvsOrders, so an id present in several lists is
		// updated in all of them.
		CvsOrderInfoService.getInstance().cancelOrder(userId, orderId,
				new BaseNetService.NetServiceListener<OrderStatusResponse>() {

					@Override
					public void successListener(OrderStatusResponse response) {

						for (int i = 0; i < userOrders.size(); i++) {

							if (orderId.equals(userOrders.get(i).getOrderId())) {
								userOrders.get(i)
										.setStatus(response.getStatus());
							}

						}
						/* 主订单 */
						for (int i = 0; i < OrderCvsFragment.userOrderList
								.size(); i++) {

							if (orderId.equals(OrderCvsFragment.userOrderList
									.get(i).getOrderId())) {
								OrderCvsFragment.userOrderList.get(i).setStatus(
										response.getStatus());
							}
						}

						for (int i = 0; i < cvsOrders.size(); i++) {
							if (orderId.equals(cvsOrders.get(i).getOrderId())) {
								cvsOrders.get(i).setStatus(response.getStatus());
							}
						}
						cvsItemAdapter.setOrders(cvsOrders);
						cvsItemAdapter.notifyDataSetChanged();
						// The adapter is refreshed even after detaching, but getString needs an
						// attached fragment, so only the toast is skipped once the fragment is no
						// longer added.
						if (!isAdded()) return;
						ToastUtils
								.showLongToast(getString(R.string.success_cancel));
					}

					@Override
					public void errorListener(RespError error) {
						ToastUtils.showLongToast(error.getMessage());
					}

				});
	}

	/**
	 * Removes from the list screen's static cvsOrderList rather than from the local cvsOrders,
	 * because this screen closes afterwards.
	 */
	private void deleteCvsOrder(final String orderId) {
		CvsOrderInfoService.getInstance().deleteOrder(userId, orderId,
				new BaseNetService.NetServiceListener<BaseRespObj>() {

					@Override
					public void successListener(BaseRespObj orderList) {

						// On success the order leaves the shared list, a message is shown and the
						// screen closes.
						for (int i = 0; i < OrderCvsFragment.cvsOrderList
								.size(); i++) {
							if (OrderCvsFragment.cvsOrderList.get(i)
									.getOrderId().equals(orderId)) {
								OrderCvsFragment.cvsOrderList
										.remove(OrderCvsFragment.cvsOrderList
												.get(i));
							}
						}
						// getActivity() returns null once detached, so both the toast and finish()
						// wait on this check.
						if (!isAdded()) return;
						ToastUtils.showLongToast(getString(R.string.success_delete));
						getActivity().finish();
					}

					@Override
					public void errorListener(RespError error) {
						ToastUtils.showLongToast(error.getMessage());
					}
				});
	}

	/* 确认订单 */
	private void confirmOrder(final String orderId, final int status) {

		// Unlike cancel and receipt, this service call takes the order id before userId; the
		// status from the click is forwarded unchanged.
		CvsOrderInfoService.getInstance().acceptOrRejectCvsOrder(orderId,
				userId, status, new BaseNetService.NetServiceListener<OrderStatusResponse>() {

					@Override
					public void successListener(OrderStatusResponse response) {

						// Only cvsOrders and the list screen's cvsOrderList are updated here, not
						// the user order lists, and success shows no toast.
						for (int i = 0; i < cvsOrders.size(); i++) {
							if (orderId.equals(cvsOrders.get(i).getOrderId())) {
								cvsOrders.get(i).setStatus(response.getStatus());						
							}
						}

						for (int i = 0; i < OrderCvsFragment.cvsOrderList
								.size(); i++) {
							if (orderId.equals(OrderCvsFragment.cvsOrderList
									.get(i).getOrderId())) {
								OrderCvsFragment.cvsOrderList.get(i).setStatus(
										response.getStatus());
							}
						}

						cvsItemAdapter.setOrders(cvsOrders);
						cvsItemAdapter.notifyDataSetChanged();
					}

					@Override
					public void errorListener(RespError error) {
						ToastUtils.showLongToast(error.getMessage());

					}

				});
	}

	/* 收货 */
	private void confirmReceipt(final String orderId) {

		// Success updates the same three lists as cancel, matched by order id, then redraws and
		// shows the received message.
		CvsOrderInfoService.getInstance().receiveOrder(userId, orderId,
				new BaseNetService.NetServiceListener<OrderStatusResponse>() {

					@Override
					public void successListener(OrderStatusResponse response) {
						/* 详情 */
						for (int i = 0; i < userOrders.size(); i++) {
							if (orderId.equals(userOrders.get(i).getOrderId())) {

								userOrders.get(i).setStatus(response.getStatus());

							}
						}
						/* 主订单 */
						for (int i = 0; i < OrderCvsFragment.userOrderList
								.size(); i++) {

							if (orderId.equals(OrderCvsFragment.userOrderList
									.get(i).getOrderId())) {

								OrderCvsFragment.userOrderList.get(i).setStatus(
										response.getStatus());
							}
						}
						for (int i = 0; i < cvsOrders.size(); i++) {
							if (orderId.equals(cvsOrders.get(i).getOrderId())) {
								cvsOrders.get(i).setStatus(response.getStatus());
							}
						}
						cvsItemAdapter.setOrders(cvsOrders);
						cvsItemAdapter.notifyDataSetChanged();
						if (!isAdded()) return;
						ToastUtils.showLongToast(getString(R.string.success_recever));
					}

					@Override
					public void errorListener(RespError error) {
						ToastUtils.showLongToast(error.getMessage());
					}

				});
	}

	/**
	 * Sets no arguments, so the caller must attach a bundle with a parcelable under "cvsOrderInfo"
	 * before binding, since onBindVu reads it through getArguments().
	 */
	public static OrderCvsDetailFragment newInstance() {
		OrderCvsDetailFragment fragment = new OrderCvsDetailFragment();
		return fragment;
	}

	@Override
	protected Class<SellerOrderDetailPage> getPresenterClass() {
		return SellerOrderDetailPage.class;
	}

	/**
	 * The status argument is ignored; only the order id reaches the cancel request.
	 */
	@Override
	public void canceOrderClicked(String orderId, int status) {
		cancelCvsOrder(orderId);
	}

	@Override
	public void deleteOrderClicked(String orderId, int status) {
		deleteCvsOrder(orderId);
	}

	/**
	 * Return-goods, refund and row-tap callbacks are empty, so those clicks change nothing on this
	 * screen.
	 */
	@Override
	public void returnOrderGoodsClicked(String orderId, String productId) {

	}

	@Override
	public void confirmOrderClicked(String orderId, int status) {
		confirmOrder(orderId, status);
	}

	@Override
	public void returnOrderMoneyClicked(String orderId) {

	}

	@Override
	public void confirmOrderWareClicked(String orderId, int status) {
		confirmReceipt(orderId);
	}

	@Override
	public void itemClicked(int itemCode, int status) {

	}

	@Override
	protected void onBindVu() {
		// Order matters: userId must be set before the adapter exists, because its clicks trigger
		// requests that send userId.
		userId = UserSession.getInstance().getDisplayCvsId();
		cvsOrderInfo = getArguments().getParcelable("cvsOrderInfo");
		presenter.bindInfo(cvsOrderInfo);

		cvsOrders.add(cvsOrderInfo);

		// Passing this as the listener routes the adapter's button clicks to the click methods
		// above.
		cvsItemAdapter = new OrderCvsItemAdapter(getActivity(), cvsOrders, this);
		presenter.setAdapter(cvsItemAdapter);

	}

	/**
	 * These overloads with an extra product id or order type are empty here.
	 */
	@Override
	public void deleteOrderClicked(String orderId, int status, String productId) {

	}

	@Override
	public void canceOrderClicked(String orderId, int status, String orderType) {

	}

	@Override
	public void goBuyOrderClicked(PayOrderInfo payOrder, int tag) {

	}
}
