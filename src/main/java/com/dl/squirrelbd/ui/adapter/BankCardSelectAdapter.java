/*
 * Lists bank cards as checkable rows, with at most the row at selectedPosition shown as checked;
 * cards are appended to an internal list with addBankCards.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.bean.BankCardInfoo;
import com.dl.squirrelbd.ui.views.BankCardRowItem;

import java.util.ArrayList;
import java.util.List;

public class BankCardSelectAdapter extends HolderBaseAdapter<BankCardRowItem> {
	/**
	 * -1 means no row is checked, and any value outside 0..count-1 likewise checks nothing.
	 */
	private int selectedPosition = -1;
	
	private List<BankCardInfoo> bankCards = new ArrayList<BankCardInfoo>();

	@Override
	protected void bindView(int position) {
		BankCardInfoo bankCard = bankCards.get(position);
		// A null entry leaves the bank id and name untouched, and only the check state is updated.
		if(bankCard != null){
			holder.setBankId(bankCard.getAccountNum());
			holder.setName(bankCard.getBankName());
			
		}
		
		// Set on every bind so a recycled row drops a check mark it had for another position.
		holder.setChecked(position == selectedPosition);
	}
	
	/**
	 * Appends without notifying the view, so the caller must call notifyDataSetChanged;
	 * setSelectedPosition behaves the same way.
	 */
	public void addBankCards(List<BankCardInfoo> list){
		bankCards.addAll(list);
	}

	@Override
	protected Class<BankCardRowItem> getHolderClass() {
		return BankCardRowItem.class;
	}
	
	public void setSelectedPosition(int current) {
		this.selectedPosition = current;
	}

	@Override
	public int getCount() {
		return bankCards.size();
	}

	@Override
	public Object getItem(int position) {
		return bankCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
