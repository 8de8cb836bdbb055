/*
 * Shows the user's poster orders as a paged list. orderList is a static list that onBindVu clears,
 * loadOrders fills in pages of 20, and OrderAdapter displays. The adapter calls back into this
 * fragment for item, cancel and delete clicks, and cancel and delete go to BroadBandService. The
 * page counter, finishLoading and the empty-state handling come from OrderBaseFragment.
 * afterResume hands the list to the adapter again.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.BroadbandOrderStatusResponse;
import com.dl.squirrelbd.bean.PersonPlacardOrder;
import com.dl.squirrelbd.bean.PersonPlacardOrderResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.BroadBandService;
import com.dl.squirrelbd.netservice.ProsterService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.OrderDetailActivity;
import com.dl.squirrelbd.ui.adapter.OrderAdapter;
import com.dl.squirrelbd.ui.event.EventMessages;
import com.dl.squirrelbd.ui.presenter.ProsterOrderPresenter;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;

public class ProsterRecordFragment extends OrderBaseFragment<ProsterOrderPresenter> {
	
	private PersonPlacardOrderResultInfo	orderInfo;
	/**
	 * Static, so every instance shares it and it outlives any one fragment. It is cleared on bind
	 * and indexed by adapter position in itemClicked.
	 */
	public static ArrayList<PersonPlacardOrder> orderList = new ArrayList<PersonPlacardOrder>();
	private OrderAdapter	adapter;

	@Override
	protected Class<ProsterOrderPresenter> getPresenterClass() {
		return ProsterOrderPresenter.class;
	}

	public static ProsterRecordFragment newInstance() {
		ProsterRecordFragment fragment = new ProsterRecordFragment();
		return fragment;
	}

	/**
	 * Errors are shown as a toast only while this page is the current one.
	 */
	private void cancelOrder(int id, String reason) {
		BroadBandService.getInstance().cancelBroadbandOrder(id, reason, new BaseNetService.NetServiceListener<BroadbandOrderStatusResponse>() {
			@Override
			public void successListener(BroadbandOrderStatusResponse broadbandOrderInfo) {
				onCancelled(broadbandOrderInfo);
			}

			@Override
			public void errorListener(RespError error) {
				ToastUtils.showToastIf(error.getMessage(), isCurrentPage());
			}
		});
	}

	private void deleteRecord(String orderNum, String reason) {
		// orderNum must be numeric; otherwise Integer.parseInt throws NumberFormatException before
		// any request is sent.
		BroadBandService.getInstance().deleteOrder(Integer.parseInt(orderNum), reason, new BaseNetService.NetServiceListener<BaseRespObj>() {
			@Override
			public void successListener(BaseRespObj broadbandOrderInfo) {
				onDeleted(broadbandOrderInfo);
			}

			@Override
			public void errorListener(RespError error) {
				ToastUtils.showToastIf(error.getMessage(), isCurrentPage());
			}
		});
	}

	private void onCancelled(BroadbandOrderStatusResponse orderInfo) {
	}

	private void onDeleted(BaseRespObj orderInfo) {
	}

	public void returnOrderMoneyClicked(String orderNum, String type) {

	}

	@Override
	public void canceOrderClicked(String orderNum, int status, String reason) {
		cancelOrder(Integer.parseInt(orderNum), reason);
	}

	@Override
	public void deleteOrderClicked(String orderNum, int status, String reason) {
		// Only status 5 sends a delete. The empty-state view is refreshed either way, from a list
		// this method does not change.
		if (status == 5){
			deleteRecord(orderNum, reason);
		}
		if (presenter!=null){
			presenter.setListState(orderList.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void itemClicked(int pos, int status) {
		// Only status 5 opens the detail screen, which receives the order at pos from the shared
		// list.
		if (status == 5) {
			Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
			intent.putExtra("order_detail_key", OrderDetailActivity.OrderDetailType.ORDER_BROADBAND);
			intent.putExtra("broadbandOrderInfo", orderList.get(pos));
			startActivity(intent);
		}
	}

	@Override
	protected void onBindVu() 
	{
		super.onBindVu();
		// The shared list is cleared before the new adapter wraps it, so orders from an earlier
		// bind are not shown twice. The first load runs only when a presenter exists.
		orderList.clear();
		adapter = new OrderAdapter(getActivity(), orderList, this);
		if(presenter != null){
			presenter.setAdapter(adapter);
			presenter.setListener(scrollListener);
			loadOrders(0);
		}
	}

	public void onEventMainThread(EventMessages.BusEvent event) {
		event.getType().equals("broadbandOrderInfo");
	}

	@Override
	protected void showListStatus(int loadType){
		super.showListStatus(loadType);
		// The empty-state view is made visible only when no orders are held.
		if(orderList!=null && orderList.isEmpty() && presenter!=null){
			presenter.setListState(orderList.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void doLoad() {
		super.doLoad();
		// page from the base class is passed as loadType. Only 0 marks a first load, which
		// makes the list visible.
		loadOrders(page);
	}

	private void loadOrders(final int loadType)
	{
		// loadType doubles as the page index sent to the service. Page 0 hides the empty-state
		// view before the request.
		if(loadType == 0 && presenter!=null){
			presenter.setListState(View.GONE);
		}
		ProsterService.getInstance().getPersonPlacardOrderList(loadType, 20, new BaseNetService.NetServiceListener<PersonPlacardOrderResultInfo>(){
			@Override
			public void successListener(PersonPlacardOrderResultInfo personPlacardOrderResultInfo) {
				onOrdersLoaded(personPlacardOrderResultInfo, loadType);
			}

			@Override
			public void errorListener(RespError error) {
				finishLoading();
				if (loadType != 0) {
					// Steps page back after a failure; for example, a failed page 3 leaves page at
					// 2.
					page = loadType - 1;
				}
				ToastUtils.showToastIf(error.getMessage(), true);
			}
		});

	}

	private void onOrdersLoaded(PersonPlacardOrderResultInfo broadbandOrderInfo, int loadType)
	{
		finishLoading();
		// A null or empty page adds nothing and only updates the list status. A non-empty page is
		// appended, and orderInfo keeps the last non-empty response.
		if(broadbandOrderInfo.getOrderList() == null || broadbandOrderInfo.getOrderList().isEmpty()){
			showListStatus(loadType);
		}else {
			orderInfo = broadbandOrderInfo;
			orderList.addAll(orderInfo.getOrderList());
			adapter.setOrders(orderList);
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	public void afterResume(){
		super.afterResume();
		// Hands the shared list to the adapter again on resume and redraws it.
		if (adapter!=null && orderList!=null){
			adapter.setOrders(orderList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stores the pager and this fragment's index in base-class fields and returns this, so it can
	 * be chained after newInstance.
	 */
	public ProsterRecordFragment setViewPager(ViewPager viewPager, int index) {
		this.viewPager = viewPager;
		pageIndex = index;
		return this;
	}
}
