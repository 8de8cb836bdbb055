/*
 * Shows ware reward records. Each row gets the formatted order time, ware name, trade price,
 * difference reward, count and total reward, all rendered with String.valueOf. Rows come from a
 * list that starts empty; addReward grows it and setRewards replaces it.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.bean.WareRewardInfo;
import com.dl.squirrelbd.ui.views.WalletWareItem;
import com.dl.squirrelbd.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardAdapter extends HolderBaseAdapter<WalletWareItem> {
	private List<WareRewardInfo> rewards = new ArrayList<WareRewardInfo>();

	@Override
	protected Class<WalletWareItem> getHolderClass() {
		return WalletWareItem.class;
	}

	@Override
	protected void bindView(int position) {
		WareRewardInfo info = rewards.get(position);
		holder.setOrderTime(CommonUtils.formatTimestamp(info.getOrderTime()));
		holder.setWareName(info.getWareName());
		holder.setTradePrice(String.valueOf(info.getTradePrice()));
		holder.setDifferenceReward(String.valueOf(info
				.getDifferenceReward()));
		holder.setCount(String.valueOf(info.getCount()));
		holder.setTotalReward(String.valueOf(info.getTotalReward()));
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
	public void addReward(WareRewardInfo reward) {
		rewards.add(reward);
	}

	/**
	 * Replaces the list reference without copying it, and getCount dereferences it, so a null
	 * argument must not be passed.
	 */
	public void setRewards(List<WareRewardInfo> rewards) {
		this.rewards = rewards;
	}

}
