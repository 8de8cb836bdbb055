/*
 * Shows a list of bank orders, one row per BankOrder, through an AddCostViewHolder managed by
 * HolderBaseAdapter. Orders build up through addOrders, which appends and redraws, until clear
 * empties the list. bindView fills the inherited holder with the order at the given position.
 */
package com.dl.squirrelbd.ui.adapter;

import android.content.Context;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.bean.BankOrder;
import com.dl.squirrelbd.ui.views.AddCostViewHolder;
import com.dl.squirrelbd.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BankOrderAdapter extends HolderBaseAdapter<AddCostViewHolder>{

	/**
	 * Backing list; it starts empty and is only appended to or cleared, never replaced.
	 */
	private List<BankOrder> orders;
	private Context context;
	
	public BankOrderAdapter(Context context){
		orders = new ArrayList<BankOrder>();
		this.context = context;
	}
	
	/**
	 * 清空数据
	 */
	public void clear(){
		// Empties the list without calling notifyDataSetChanged, so the caller must trigger a
		// redraw for the rows to go away.
		orders.clear();
	}
	
	@Override
	public int getCount() {
		 return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	protected Class<AddCostViewHolder> getHolderClass() {
		return AddCostViewHolder.class;
	}

	@Override
	protected void bindView(int position) {

		BankOrder bankOrder = orders.get(position);
		if(bankOrder != null ){
			// Statuses 1, 2 and 3 each pick their own label, all in the same base_title_bg colour;
			// any other status falls back to the status 1 label.
			switch (bankOrder.getStatus()) {
			case 1://已处理
				holder.setStatus(SquirrelBDApp.getAppContext().getResources().getString(R.string.add_cost_allready), context.getResources().getColor(R.color.base_title_bg));
				break;
			case 2://待处理
				holder.setStatus(SquirrelBDApp.getAppContext().getResources().getString(R.string.add_cost_wait_process), context.getResources().getColor(R.color.base_title_bg));
				break;
			case 3://已取消
				holder.setStatus(SquirrelBDApp.getAppContext().getResources().getString(R.string.add_cost_cancel), context.getResources().getColor(R.color.base_title_bg));
				break;
			default://已处理
				holder.setStatus(SquirrelBDApp.getAppContext().getResources().getString(R.string.add_cost_allready), context.getResources().getColor(R.color.base_title_bg));
				break;
			}
			
			// Two decimals after the yuan sign, e.g. a money value of 12.5 shows as "¥ 12.50".
			holder.setMoney(String.format("¥ %.2f", bankOrder.getMoney()));
			holder.setCardNumber(bankOrder.getBankAccount());
			holder.setTime(CommonUtils.formatTimestamp(bankOrder.getOrderTime()));
			// Payment and ID-type labels are the same fixed strings for every order.
			holder.setPayment(SquirrelBDApp.getAppContext().getResources().getString(R.string.add_cost_pay_cash));
			holder.setIdType(SquirrelBDApp.getAppContext().getResources().getString(R.string.add_cost_card_number));
		}
	}
	
	public void addOrders(List<BankOrder> orders){
		
		// Appends after the existing rows, so repeated loads add up.
		this.orders.addAll(orders);
		notifyDataSetChanged();
	}
}
