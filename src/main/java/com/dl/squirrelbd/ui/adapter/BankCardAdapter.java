/*
 * Shows a list of bank cards as BankCardItem rows: bindView copies each BankCardInfoo's bank name,
 * account number, logo URL and background colour into its row. The list is held by reference, so
 * changes to it appear once the caller notifies the adapter.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.bean.BankCardInfoo;
import com.dl.squirrelbd.ui.views.BankCardItem;

import java.util.List;

/**
 * 银行卡列表适配器
 */
public class BankCardAdapter extends HolderBaseAdapter<BankCardItem> {

	private List<BankCardInfoo> cards;

	public BankCardAdapter(List<BankCardInfoo> cards) {
		this.cards = cards;
	}

	@Override
	protected void bindView(int position) {
		BankCardInfoo bankCard = cards.get(position);
		holder.setName(bankCard.getBankName());
		holder.setNumber(bankCard.getAccountNum());
		holder.loadIcon(bankCard.getLogoImageUrl());
		holder.setColor(bankCard.getBgColor());
	}

	@Override
	protected Class<BankCardItem> getHolderClass() {
		return BankCardItem.class;
	}

	@Override
	public int getCount() {
		// A null list yields an empty list view rather than an exception.
		return cards == null ? 0 : cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards == null ? 0 : cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
