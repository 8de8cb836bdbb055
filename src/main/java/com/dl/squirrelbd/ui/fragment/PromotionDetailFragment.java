/*
 * Shows one promotion passed as the "promotionDetail" parcelable argument: the begin and end dates
 * formatted into a condition line, plus the detail, the name and the reward. Pressing the start
 * button closes the hosting activity.
 */
package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.PromotionDetail;
import com.dl.squirrelbd.ui.views.PromotionDetailView2;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.OrderStatusUtils;

public class PromotionDetailFragment extends BasePresenterFragment<PromotionDetailView2> {

	private PromotionDetail promotionDetail;
	
	public static PromotionDetailFragment newInstance() {
		return new PromotionDetailFragment();
	}
	
	@Override
	protected Class<PromotionDetailView2> getPresenterClass() {
		return PromotionDetailView2.class;
	}

	@Override
	protected void onBindVu() {
		promotionDetail = getArguments().getParcelable("promotionDetail");
        // A missing argument leaves the view unfilled and no listener set, so clicks do nothing.
        if (promotionDetail != null) {
        	presenter.setStartTime(OrderStatusUtils.getString(R.string.promotion_over_condition, promotionDetail.getBeginDate(), promotionDetail.getEndDate()));
        	presenter.setDetail(promotionDetail.getDetailInfo());
        	presenter.setName(promotionDetail.getName());
        	presenter.setPrice(promotionDetail.getReward());
        	presenter.setListener(clickListener);
        }
	}
	
	ValueCallback2<Integer> clickListener = new ValueCallback2<Integer>() {
		@Override
		public void accept(Integer t) {
			// Only the start button is handled; other ids are ignored.
			if (t == R.id.promotion_detail_start_promotion_button) {
				getActivity().finish();
			}
		}
	};
	
}
