/*
 * Shows reward bill entries. Each row gets the formatted order time, the reward object, an
 * optional price, a type label from SBDConstants.BillTypeLabel and the reward amount. Rows come
 * from a list that starts empty; addReward grows it and setRewards replaces it.
 */
package com.dl.squirrelbd.ui.adapter;

import android.view.View;

import com.dl.squirrelbd.bean.RewardInfo;
import com.dl.squirrelbd.ui.views.WalletRewardItem;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.SBDConstants;

import java.util.ArrayList;
import java.util.List;

public class WareRewardAdapter extends HolderBaseAdapter<WalletRewardItem> {
	private List<RewardInfo> rewards = new ArrayList<RewardInfo>();

	@Override
	protected Class<WalletRewardItem> getHolderClass() {
		return WalletRewardItem.class;
	}

	@Override
	protected void bindView(int position) {
		RewardInfo info = rewards.get(position);

		holder.setOrderTime(CommonUtils.formatTimestamp(info.getOrderTime()));
		holder.setNumber(info.getRewardObject());
		// The price is hidden when it is null or its integer part is 0. A price of 0.50 truncates
		// to 0 and is hidden, while 1.20 is shown as "1.20" through toPlainString.
		if (info.getPrice() == null
				|| info.getPrice().toBigInteger().intValue() == 0) {
			holder.setPriceVisibility(View.GONE);
		} else {
			holder.setPriceVisibility(View.VISIBLE);
			holder.setPrice(info.getPrice().toPlainString());
		}
		holder.setType(SBDConstants.BillTypeLabel.toLabel(info.getType()));
		// getReward is dereferenced without a null check, so each RewardInfo must carry a reward
		// amount.
		holder.setTotalReward(info.getReward().toPlainString());
	}

	@Override
	public int getCount() {
		return rewards.size();
	}

	@Override
	public Object getItem(int i) {
		return rewards.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public void addReward(RewardInfo reward) {
		rewards.add(reward);
	}

	/**
	 * Replaces the list reference without copying it, and getCount dereferences it, so a null
	 * argument must not be passed.
	 */
	public void setRewards(List<RewardInfo> rewards) {
		this.rewards = rewards;
	}

}
