/*
 * Shows rebate orders with a status-dependent apply button. The adapter does not act on taps
 * itself: both the apply button and the whole row post an OrderPayloads.Payload carrying the item
 * id to the default EventBus. Whoever subscribes there handles applying for a rebate or showing
 * its detail.
 */
package com.dl.squirrelbd.ui.adapter;

import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.RebateInfo;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.RebateDataItemView;
import com.dl.squirrelbd.util.OrderStatusUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RebateInfoAdapter extends HolderBaseAdapter<RebateDataItemView> {
	private List<RebateInfo> rebateList;

	public RebateInfoAdapter(List<RebateInfo> rebateList) {
		setRebateList(rebateList);
	}

	@Override
	protected Class<RebateDataItemView> getHolderClass() {
		return RebateDataItemView.class;
	}

	@Override
	protected void bindView(int position) {
		RebateInfo info = rebateList.get(position);
		// A null entry is skipped, so that row's reused view keeps whatever it last displayed.
		if (info == null) {
			return;
		}
		if (info.getThumbnailUrl() != null) {
			holder.setOrderImage(info.getThumbnailUrl());
		} else {
			holder.setOrderImage(null);
		}

		holder.setName(info.getName());
		holder.setOrderNum(info.getOrderId());

		if (info.getTotal() != null) {
			// toPlainString avoids exponent notation, so a value like 1E+3 shows as "1000"; a
			// missing total shows "0.00".
			holder.setReward(info.getTotal().toPlainString());
		} else {
			holder.setReward("0.00");
		}

		holder.setCount(String.valueOf(info.getCount()));
		holder.setDate(info.getUpdateAt());
		// Captured as a final local so each listener created below posts this row's id, not the id
		// of whichever row the view shows later.
		final int itemId = info.getItemId();
		// Status 0 shows the apply button with an empty status text. Status 2 shows the
		// apply-again label plus the status name. Any other status hides the button and shows only
		// the name.
		if (info.getStatus() == 0) {
			holder.getApplyButton().setVisibility(View.VISIBLE);
			holder.getApplyButton().setText(OrderStatusUtils.getString(R.string.me_reba_apply, new Object[0]));
			holder.setStatus("");
		} else if(info.getStatus() == 2){
			holder.getApplyButton().setVisibility(View.VISIBLE);
			holder.getApplyButton().setText(OrderStatusUtils.getString(R.string.me_reba_apply_again, new Object[0]));
			holder.setStatus(info.getStatusName());
		} else {
			holder.getApplyButton().setVisibility(View.GONE);
			holder.setStatus(info.getStatusName());
		}
		// Listeners are replaced on every bind because row views are reused; keeping an old
		// listener would post another row's id.
		holder.getApplyButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OrderPayloads.Payload p = new OrderPayloads.Payload("ApplyRebate");
				p.setData(itemId);
				EventBus.getDefault().post(p);
			}
		});

		holder.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OrderPayloads.Payload p = new OrderPayloads.Payload("RebateDetail");
				p.setData(itemId);
				EventBus.getDefault().post(p);
			}
		});
	}

	@Override
	public int getCount() {
		return rebateList == null ? 0 : rebateList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the RebateInfo, so callers of getItem get an
		// index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setRebateList(List<RebateInfo> rebateList) {
		this.rebateList = rebateList;
	}
}
