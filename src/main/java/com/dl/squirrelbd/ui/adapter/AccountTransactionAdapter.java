/*
 * Shows a list of account transactions. Each row copies one AccountTransactionInfo's name, time,
 * content, balance and transaction amount into the inherited holder view.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.bean.AccountTransactionInfo;
import com.dl.squirrelbd.ui.views.AccountTransactionItem;

import java.util.List;

public class AccountTransactionAdapter extends HolderBaseAdapter<AccountTransactionItem> {
	private List<AccountTransactionInfo> transactions;

	/**
	 * Keeps the caller's list by reference, so the rows reflect whatever that list holds when the
	 * view next asks for them.
	 */
	public AccountTransactionAdapter(List<AccountTransactionInfo> transactions) {
		this.transactions = transactions;
	}

	@Override
	protected Class<AccountTransactionItem> getHolderClass() {
		return AccountTransactionItem.class;
	}

	@Override
	protected void bindView(int position) {
		AccountTransactionInfo info = transactions.get(position);
		holder.setProject(info.getName());
		holder.setTime(info.getTime());
		holder.setContent(info.getContent());
		holder.setBalance(info.getBalance());
		holder.setMoney(info.getTransactionMoney());
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the view shows zero rows instead of failing.
		return transactions == null ? 0 : transactions.size();
	}

	@Override
	public Object getItem(int i) {
		return transactions == null ? 0 : transactions.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
}
