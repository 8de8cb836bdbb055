/*
 * Shows the user's recharge orders as a paged list. onBindVu clears the static rechargeOrders
 * list, binds an adapter over it and requests page 0, and doLoad requests whatever page the base
 * class holds. A non-empty response is posted on the event bus and appended to the list in
 * onEventMainThread. An empty response only updates the empty-list state. Because the list is
 * static, afterResume points the adapter at it again and refreshes the session tag.
 */
package com.dl.squirrelbd.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;

import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.RechargeOrderInfo;
import com.dl.squirrelbd.bean.RechargeOrderResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.RechargeService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.adapter.RechargeOrderAdapter;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.PaymentOrderListView;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;

/**
 * 我的订单_充值订单Fragment
 */
public class OrderPaymentFragment extends OrderBaseFragment<PaymentOrderListView>{

	public static OrderPaymentFragment newInstance() {
		return new OrderPaymentFragment();
	}

	/**
	 * Stores the pager and this fragment's index in it, then returns this so the call can be
	 * chained onto newInstance().
	 */
	public OrderPaymentFragment setViewPager(ViewPager viewPager, int pageIndex) {
		this.viewPager = viewPager;
		this.pageIndex = pageIndex;
		return this;
	}

	@Override
	protected Class<PaymentOrderListView> getPresenterClass() {
		return PaymentOrderListView.class;
	}

	@Override
	protected void showListStatus(int lastItem) {
		super.showListStatus(lastItem);
		// The state is set only when the shared list is empty, and in that case the check passes
		// View.VISIBLE.
		if(rechargeOrders != null && rechargeOrders.isEmpty() && presenter != null) {
			presenter.setListState(rechargeOrders.isEmpty()?View.VISIBLE:View.GONE);
		}
	}

	/**
	 * Static, so one list is shared by every instance of this fragment and outlives any single
	 * view. onBindVu clears it and the event handler appends to it.
	 */
	public static ArrayList<RechargeOrderInfo> rechargeOrders = new ArrayList<RechargeOrderInfo>();

	private RechargeOrderAdapter orderAdapter;

	@Override
	public void afterResume() {
		super.afterResume();
		// The tag comes back from the session on every resume, so the next request uses the
		// current display id.
		tag = UserSession.getInstance().getDisplayCvsId();
		if(orderAdapter != null && rechargeOrders != null){
			orderAdapter.setOrders(rechargeOrders);
			orderAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 列表滚动到底部时加载下一页
	 */
	Callback<ListenerCallBackBean> scrollListener2 = new Callback<ListenerCallBackBean>() {
		@Override
		public void accept(ListenerCallBackBean listenerCallBackBean) {
			if (listenerCallBackBean != null) {
				if ("list_scroll".equals(listenerCallBackBean.getKey())) {
					AbsListView view = (AbsListView) listenerCallBackBean.getContent();
					// Loads more only when the list has been scrolled away from the top and its
					// last row is visible. For example, with 20 rows, first visible 5 and last
					// visible 19, the next page loads. A list that fits on screen keeps first
					// visible at 0 and never pages.
					if (view.getFirstVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
						loadNextPage();
					}
				}
			}
		}
	};
	@Override
	public void deleteOrderClicked(String orderId, int orderType) {
		if(presenter != null){
			// Only the empty-list state is refreshed here; nothing is removed from rechargeOrders.
			presenter.setListState(rechargeOrders.isEmpty()?View.VISIBLE:View.GONE);
		}
	}

	@Override
	protected void doLoad() {
		super.doLoad();
		loadOrders(page);
	}
	@Override
	protected void onBindVu() {
		super.onBindVu();

		tag = UserSession.getInstance().getDisplayCvsId();
		// Cleared before the adapter is built, so a fresh binding starts from page 0 with no rows
		// left from before.
		rechargeOrders.clear();
		orderAdapter = new RechargeOrderAdapter(getActivity(), rechargeOrders);
		if (presenter != null) {
			presenter.setAdapter(orderAdapter);
			presenter.setListener(scrollListener2);
			loadOrders(0);
		}
	}

	private RechargeOrderResultInfo orderResult;
	/**
	 * 充值订单列表请求
	 * @param page
     */
	private synchronized void loadOrders(final int page){
		// The footer is shown only for the first-page request.
		if(page == 0 && presenter != null){
			presenter.setFooterVisibility(View.VISIBLE);
		}
		RechargeService.getInstance().getRechargeOrderList(tag,0,page,new BaseNetService.NetServiceListener<RechargeOrderResultInfo>() {
			@Override
			public void successListener(RechargeOrderResultInfo obj) {
				finishLoading();
				if(obj.getRechargeOrderInfoList() == null || obj.getRechargeOrderInfoList().isEmpty()){
					// An empty page passes the page number to showListStatus as its lastItem.
					showListStatus(page);
				}else{
					// Rows are not added here; the bus delivers the result to onEventMainThread,
					// which appends them.
					eventBus.post(new OrderPayloads.RechargePayload("userOrderPayment",obj));
				}
			}

			@Override
			public void errorListener(RespError error) {
				finishLoading();
				if (page != 0) {
					// Steps the page field back by one, so a failed page 3 leaves page at 2. A
					// failed page 0 leaves the field unchanged.
					OrderPaymentFragment.this.page = page - 1;
				}
				// The error toast appears only while this fragment is the current page.
				ToastUtils.showToastIf(error.getMessage(),isCurrentPage());
			}
		});
	}

	public void onEventMainThread(OrderPayloads.Payload payload){
		if(payload.getKey().equals("userOrderPayment")){
			// Any payload keyed "userOrderPayment" is cast to RechargePayload; its rows are
			// appended after those already loaded.
			orderResult = ((OrderPayloads.RechargePayload)payload).getResult();
			rechargeOrders.addAll(orderResult.getRechargeOrderInfoList());
			orderAdapter.setOrders(rechargeOrders);
			orderAdapter.notifyDataSetChanged();
		}
	}

}
