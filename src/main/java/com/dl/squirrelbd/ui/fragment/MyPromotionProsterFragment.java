/*
 * Shows a paged list of promotions of type promotionType, which is fixed at 1. onBindVu wires the
 * listeners, resets to page 0, builds an adapter over the shared promotionList, shows the progress
 * dialog and loads the first page. The pull view loads the next page, and the page number is
 * rolled back if that request fails. Tapping an item opens JDProsterActivity with request code
 * 1000 (type 1) or QRcodeScanActivity (type 0). A successful 1000 result writes the returned
 * status into the matching list items.
 */
package com.dl.squirrelbd.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.PromotionDataInfo;
import com.dl.squirrelbd.bean.PromotionDataListResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.PromotionService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.JDProsterActivity;
import com.dl.squirrelbd.ui.ProsoterRecordActivity;
import com.dl.squirrelbd.ui.QRcodeScanActivity;
import com.dl.squirrelbd.ui.adapter.PromotionListAdapter;
import com.dl.squirrelbd.ui.presenter.MyPromotionProsterPresenter;
import com.dl.squirrelbd.ui.presenter.ActionListener;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPromotionProsterFragment  extends BasePresenterFragment<MyPromotionProsterPresenter>  {
	private final static String TAG=MyPromotionProsterFragment.class.getName();
	@Override
	protected Class<MyPromotionProsterPresenter> getPresenterClass() {
		return MyPromotionProsterPresenter.class;
	}
	
	private PromotionListAdapter adapter;
	/**
	 * 数据切换的viewpager
	 */
	protected ViewPager viewPager = null;
	/**
	 * 该页的索引
	 */
	protected int pageIndex = 0;
	/**
	 * 当前页
	 */
	int pageNum=0;
	/**
	 * 推广活动列表
	 */
	private List<PromotionDataInfo> promotionList = new ArrayList<PromotionDataInfo>();

	public static MyPromotionProsterFragment newInstance() {
		
		MyPromotionProsterFragment fragment = new MyPromotionProsterFragment();
		return fragment;
	}
	/**
	 * Handles the result of JDProsterActivity. -12 serves as the default when "key_id" is absent,
	 * and an empty status is also ignored. The loop does not stop at the first match, so every
	 * item with that id gets the status and a submit count of 1.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == 1000) {
			if (promotionList == null || promotionList.isEmpty()) {
				return;
			}
			int id = data.getIntExtra("key_id", -12);
			String cardStatus = data.getStringExtra("key_object");
			if(id == -12 || cardStatus == null || cardStatus.isEmpty()) {
				return;
			}

			for(PromotionDataInfo item: promotionList) {
				if (id == item.getPromotionId()) {
					item.setApplyStatusPoster(cardStatus);
					item.setSubmitNum(1);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	
	/**
	 * Passed to the service and the adapter. It also selects the item-click route: 1 opens the
	 * poster screen, 0 the QR scanner.
	 */
	private int promotionType=1;
	
	/**
	 * pageNum is incremented before the request goes out. If a non-first load fails, errorListener
	 * takes it back, so a failed request for page 3 leaves pageNum at 2.
	 */
	ActionListener<Integer> clickListener = new ActionListener<Integer>() {
		@Override
		public void onAction(Integer t) {
			if(t == R.id.system_message_promotion_pull_view){
				pageNum += 1;
				loadPromotions(false);
			} else if (t == R.id.view_record){
				Intent intent = new Intent(getActivity(), ProsoterRecordActivity.class);
				getActivity().startActivity(intent);
			}
		}
	};
	
	/**
	 * t is the tapped position, used as an index into promotionList.
	 */
	ActionListener<Integer> itemClickListener = new ActionListener<Integer>() {
		@Override
		public void onAction(Integer t) {
			if (promotionType == 0) {
				Intent intent = new Intent(getActivity(), QRcodeScanActivity.class);
				intent.putExtra("promotionId", promotionList.get(t).getPromotionId());
				getActivity().startActivity(intent);
			} else if (promotionType == 1){
				Intent intent = new Intent(getActivity(), JDProsterActivity.class);
				intent.putExtra("key_id", promotionList.get(t).getPromotionId());
				intent.putExtra("key_object", promotionList.get(t).getName());
				startActivityForResult(intent, 1000);
			}
		}
	};
	/**
	 * Shares promotionList with the adapter, so it is cleared in place rather than replaced. Later
	 * updates reach the list through notifyDataSetChanged.
	 */
	@Override
	protected void onBindVu() {
		presenter.init();
		((MyPromotionProsterPresenter)presenter).setClickListener(clickListener);
		((MyPromotionProsterPresenter)presenter).setItemClickListener(itemClickListener);
		pageNum = 0;
		promotionList.clear();
		adapter = new PromotionListAdapter(promotionList, promotionType);
		presenter.setAdapter(adapter);
		presenter.setActivity(getActivity());
		ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), TAG);
		loadPromotions(true);
	}

	/**
	 * true marks the first load, which closes the global progress dialog; false marks paging,
	 * which ends the presenter's own loading indicator.
	 */
	private void loadPromotions(final boolean showProgress) {
		PromotionService.getInstance().getPromotionDataList(
				pageNum, promotionType, new BaseNetService.NetServiceListener() {
					@Override
					public void successListener(Object t) {
						onListLoaded((PromotionDataListResultInfo) t);
					}
					@Override
					public void errorListener(RespError error) {
						ToastUtils.showShortToast(error.getMessage());
						if(showProgress){
							ProgressFragment.getInstance().dismiss();
						}else {
							presenter.completeLoading();
							if (pageNum > 0) {
								pageNum--;
							}
						}
					}

					public void onListLoaded(PromotionDataListResultInfo data) {
						if(showProgress){
							ProgressFragment.getInstance().dismiss();
						}else {
							presenter.completeLoading();
						}
						setPromotionList(data.getPromotionDataList());
					}
				});
	}

	/**
	 * The presenter is told more pages exist when this page has at least 20 items, so 20 items
	 * allow another pull and 13 do not. Page 0 replaces the list and later pages append to it.
	 */
	public void setPromotionList(List<PromotionDataInfo> result) {
		presenter.setHasMore(result.size() >= 20);
		if (pageNum == 0) {
			promotionList.clear();
		}
		for (PromotionDataInfo item:result){
			promotionList.add(item);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Records the pager and this page's index, and returns the fragment so the call can follow
	 * newInstance().
	 */
	public MyPromotionProsterFragment setViewPager(ViewPager viewPager, int index) {
		this.viewPager = viewPager;
		pageIndex = index;
		return this;
	}
}
