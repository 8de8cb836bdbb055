/*
 * Lists broadband applications and passes row actions back to an OrderActionListener, always with
 * type code 5. bindView fills an OrderItem holder and gives it the shared callback; the holder
 * reports taps with the row position and the id of the tapped view. A tap on the right-hand button
 * opens a confirmation dialog: cancel for status 0, delete otherwise, which matches the label
 * getStatusText puts on that button. Confirming calls the listener, and a delete first removes the
 * row locally. The list is held by reference, so a removal also changes the caller's list.
 */
package com.dl.squirrelbd.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BroadbandApplyCallBackBean;
import com.dl.squirrelbd.bean.BroadbandApplyInfo;
import com.dl.squirrelbd.callback.OrderActionListener;
import com.dl.squirrelbd.ui.dialog.NoticeDialog;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.OrderItem;
import com.dl.squirrelbd.util.OrderStatusUtils;

import java.util.ArrayList;

public class BroadbandApplyAdapter extends HolderBaseAdapter<OrderItem>{

	private ArrayList<BroadbandApplyInfo> applyList;
	private Activity activity;
	/**
	 * Holds the dialog shown most recently; each confirm handler dismisses it through this field.
	 */
	private NoticeDialog dialog;
	private OrderActionListener listener;
	
	/**
	 * Looks up the application at the reported position in applyList as it is at tap time, so that
	 * position must still be valid then.
	 */
	Callback<BroadbandApplyCallBackBean> callback  = new Callback<BroadbandApplyCallBackBean>() {

		@Override
		public void accept(BroadbandApplyCallBackBean callBackBean) {
			final BroadbandApplyInfo info = applyList.get(callBackBean.getPosition());

			if(callBackBean.getId() == R.id.bt_order_handle_right){
				if(Integer.valueOf(info.getApplyStatus()) == 0){
					showCancelDialog(String.valueOf(info.getOrderId()),info.getUpdateAt());
				}else{
					showDeleteDialog(String.valueOf(info.getOrderId()), callBackBean.getPosition(),info.getUpdateAt());
				}
			}else if(callBackBean.getId() == R.id.item_order_broadband_apply_list){
				// A tap on the row item itself is only forwarded as a click at that position.
				listener.itemClicked(callBackBean.getPosition(), 5);
			}
		}
	};
	
	public BroadbandApplyAdapter (Activity activity,ArrayList<BroadbandApplyInfo> applyList,OrderActionListener listener){
		this.activity = activity;
		setApplyList(applyList);
		this.listener = listener;
	}
	
	/**
	 * 删除订单弹窗
	 * @param orderId   订单编号
	 */
	private void showDeleteDialog(final String orderId,final int position,final String updateAt) {
		// On confirm, removes the row at the position captured when the dialog opened, redraws,
		// then passes the order id and update time to the listener.
		dialog = new NoticeDialog(activity,
				activity.getString(R.string.sure_delete),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						applyList.remove(position);
						notifyDataSetChanged();
						listener.deleteOrderClicked(orderId, 5,updateAt);
					}
				});
		dialog.show();
	}
	
	/**
	 * 取消申请弹窗
	 * @param orderId  订单编号
	 * 
	 */
	private void showCancelDialog(final String orderId,final String updateAt) {
		// Confirming only notifies the listener; the row stays in the list and its status is not
		// changed here.
		dialog = new NoticeDialog(activity,
				activity.getString(R.string.sure_cancel),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						listener.canceOrderClicked(orderId, 5,updateAt);
					}
				});
		dialog.show();
	}
	
	/**
	 * 获取申请进度
	 * @param status 申请订单状态
	 * @return 返回不同状态下的文本
	 */
	private String getStatusText(int status){
		// Besides returning the status label, this sets the holder's handle button: cancel for
		// status 0, delete for 1, 3 and 4, hidden for 2. It must therefore run while holder is
		// bound to the row being drawn. Any other status returns null and leaves the button as the
		// holder last had it.
		String str = null;
		if(status==0){
			holder.setHandleText(OrderStatusUtils.getString(R.string.order_cancel));
			holder.setHandleVisibility(View.VISIBLE);
			str =OrderStatusUtils.getString( R.string.apply_status0);
		}else if(status==1){
			holder.setHandleText(OrderStatusUtils.getString(R.string.order_delete));
			holder.setHandleVisibility(View.VISIBLE);
			str =OrderStatusUtils.getString( R.string.apply_status1);
		}else if(status==2){
			holder.setHandleVisibility(View.GONE);
			str =OrderStatusUtils.getString( R.string.apply_status2);
		}else if(status==3){
			holder.setHandleText(OrderStatusUtils.getString(R.string.order_delete));
			holder.setHandleVisibility(View.VISIBLE);
			str =OrderStatusUtils.getString( R.string.apply_status3);
		}else if(status==4){
			holder.setHandleText(OrderStatusUtils.getString(R.string.order_delete));
			holder.setHandleVisibility(View.VISIBLE);
			str =OrderStatusUtils.getString( R.string.apply_status4);
		}
		return str;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return applyList == null ? 0 : applyList.size();
	}

	@Override
	public Object getItem(int position) {
		return applyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	protected Class<OrderItem> getHolderClass() {
		return OrderItem.class;
	}

	@Override
	protected void bindView(int position) {
		
		int status = Integer.valueOf(applyList.get(position).getApplyStatus());
		holder.setOrderName(OrderStatusUtils.getString( R.string.apply_code)+applyList.get(position).getApplyCode());
		holder.setStatus(getStatusText(status));
		holder.setApplyName(applyList.get(position).getApplyName());
		holder.setApplyTelephone(applyList.get(position).getPhoneNum());
		holder.setApplyTariff(applyList.get(position).getBroadbandName());
		String priceStr = OrderStatusUtils.getString( R.string.symbol_rmb);
		// Price text is the RMB symbol string followed by the price in plain string form.
		holder.setApplyPrice(priceStr+applyList.get(position).getPrice().toPlainString());
		holder.setDate(applyList.get(position).getApplyDate());
		holder.setCarrierImage(applyList.get(position).getOperatorType());
		// Position and callback let the holder report taps on this row with the right index.
		holder.setPosition(position);
		holder.setListener(callback);
	}

	/**
	 * Stores the given reference without copying it and does not redraw.
	 */
	public void setApplyList(ArrayList<BroadbandApplyInfo> applyList) {
		this.applyList = applyList;
	}
	
}
