/*
 * Shows a paged promotion detail list for the key_id argument. onBindVu sets up the load-more
 * helper and adapter and requests page 0. A click on the load-more item or a scroll to the last
 * row calls loadNextPage, which advances pageIndex and sends the next request. Each reply is
 * appended to dataList. The loading flag and pageIndex are shared by the callbacks: failures and
 * empty later pages move pageIndex back so the same page is asked for again.
 */
package com.dl.squirrelbd.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.PromotionDataDetaiListResultInfo;
import com.dl.squirrelbd.bean.PromotionDataDetailInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.PromotionService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.adapter.PromotionDetailAdapter;
import com.dl.squirrelbd.ui.views.FullScreenListView;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.ui.views.WalletListView;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PromotionDataDetailListFragment extends BasePresenterFragment<FullScreenListView> {

	private List<PromotionDataDetailInfo> dataList = new ArrayList<PromotionDataDetailInfo>();
	
	private PromotionDetailAdapter listAdapter;
	
	private int pageIndex;
	
	private int keyId;
	
	/**
	 * Blocks new page requests while one is in flight; cleared only by finishLoading.
	 */
	private boolean loading;
	
	private WalletListView loadMoreHelper;
	
	public static PromotionDataDetailListFragment newInstance() {
		return new PromotionDataDetailListFragment();
	}
	
	@Override
	protected Class<FullScreenListView> getPresenterClass() {
		return FullScreenListView.class;
	}

	@Override
	public void onBindVu() {
		pageIndex = 0;
		keyId = getArguments().getInt("key_id", -1);
		// Without a key_id only a toast is shown and loadMoreHelper stays null, which is why
		// finishLoading checks it.
		if (keyId == -1) {
			ToastUtils.showLongToast(OrderStatusUtils.getString(R.string.args_error));
		} else {
			loadMoreHelper = new WalletListView();
	        presenter.setListPage(loadMoreHelper);
	        loadMoreHelper.setupList(getActivity());
	        loadMoreHelper.setListener(eventListener);
			
			listAdapter = new PromotionDetailAdapter(dataList);
			presenter.setAdapter(listAdapter);
			presenter.refreshList();
			
			requestPage();
		}
	}

	/**
	 * The empty body puts nothing into outState and skips the superclass call.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {}
	
	ValueCallback2<ListenerCallBackBean> eventListener = new ValueCallback2<ListenerCallBackBean>() {
		@Override
		public void accept(ListenerCallBackBean t) {
			if (t != null) {
				handleCallback(t);
			}
		}
	};
	
	/**
     * 列表滑动响应回调
     */
    private void handleCallback(ListenerCallBackBean t) {
    	String key = t.getKey();
		if ("list_item".equals(key)) {
			// Index -1 is taken as the load-more item; other indexes are ignored.
			int index = (Integer) t.getContent();
			if (index == -1) {
				loadNextPage();
			}
		} else if ("list_scroll".equals(key)) {
			AbsListView view = (AbsListView) t.getContent();
			// The next page is requested only once the last row is visible.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				loadNextPage();
			}
		}
    }
    
    private void requestPage() {
    	// Only the first page shows the progress dialog; later pages rely on the list's own
    	// loading indicator.
    	if (pageIndex == 0) {
    		ProgressFragment.getInstance().show(getFragmentManager(), null);
        }
    	
    	PromotionService.getInstance().getPromotionDataDetailList(pageIndex, keyId, new BaseNetService.NetServiceListener<PromotionDataDetaiListResultInfo>(){
			@Override
			public void successListener(PromotionDataDetaiListResultInfo response) {
				finishLoading();
					
				// An empty first page shows the empty-state view. An empty later page stops
				// further loading and moves pageIndex back.
				if (response.getPromotionDataDetailList() == null || response.getPromotionDataDetailList().isEmpty()) {
					if (pageIndex == 0) {
						ToastUtils.showLongToast(getString(R.string.no_data));
						presenter.setVisibilityState(View.VISIBLE);
					} else {
						ToastUtils.showLongToast(getString(R.string.no_more));
						loadMoreHelper.setPullLoadEnabled(false);
						if (pageIndex != 0) {
							pageIndex--;
						}
					}
					return;
				}
				presenter.setVisibilityState(View.GONE);
				
				// A page of fewer than 20 items is taken as the last one. For example, 15 items
				// disable pull loading, and exactly 20 keep it enabled.
				if (response.getPromotionDataDetailList().size() < 20) {
					loadMoreHelper.setPullLoadEnabled(false);
				} else {
					loadMoreHelper.setPullLoadEnabled(true);
				}
				
				// Appended rather than replaced, so the list holds every page loaded so far in
				// request order.
				dataList.addAll(response.getPromotionDataDetailList());
					
				listAdapter.setDetails(dataList);
				listAdapter.notifyDataSetChanged();
			}

			@Override
			public void errorListener(RespError error) {
				finishLoading();
				
				// Moves back to the failed page so the next scroll retries it; page 0 is never
				// moved below zero.
				if (pageIndex != 0) {
					pageIndex--;
				}
				ToastUtils.showLongToast(error.getMessage());
			}
		});
    }
	
	/**
     * 结束加载
     */
    private void finishLoading() {
    	ProgressFragment.getInstance().dismiss();
        // Must be cleared in both success and error paths, or loadNextPage would ignore every
        // later request.
        loading = false;
        if (loadMoreHelper != null) {
        	loadMoreHelper.stopRefresh();
        }
    }
	
	/**
	 * pageIndex advances and the request is sent only when no load is in flight.
	 */
	private void loadNextPage() {
		if(!loading) {
			loading = true;
			pageIndex++;
			requestPage();
		}
	}
}
