/*
 * Shows phone-number reward records. Each row gets the formatted order time, the number, the
 * carrier name and the total reward as text. Rows come from a list that starts empty; it can be
 * grown with addReward or replaced with setRewards.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.bean.NumberRewardInfo;
import com.dl.squirrelbd.ui.views.WalletNumberItem;
import com.dl.squirrelbd.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NumberRewardAdapter extends HolderBaseAdapter<WalletNumberItem> {
	private List<NumberRewardInfo> rewards = new ArrayList<NumberRewardInfo>();

	@Override
	protected Class<WalletNumberItem> getHolderClass() {
		return WalletNumberItem.class;
	}

	@Override
	protected void bindView(int position) {
		NumberRewardInfo info = rewards.get(position);
		holder.setOrderTime(CommonUtils.formatTimestamp(info.getOrderTime()));
		holder.setNumber(info.getNumber());
		holder.setCarrierName(info.getCarrierName());
		// String.valueOf renders the reward as-is, so a null reward object shows as the text
		// "null".
		holder.setReward(String.valueOf(info.getTotalReward()));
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

	/**
	 * Appends to whichever list is current; after setRewards, that is the caller's own list
	 * object.
	 */
	public void addReward(NumberRewardInfo reward) {
		rewards.add(reward);
	}

	/**
	 * Replaces the list reference without copying it, and getCount dereferences it, so a null
	 * argument must not be passed.
	 */
	public void setRewards(List<NumberRewardInfo> rewards) {
		this.rewards = rewards;
	}
}
