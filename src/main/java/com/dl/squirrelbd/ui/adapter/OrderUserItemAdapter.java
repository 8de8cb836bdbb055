/*
 * Shows user orders as one flat list in which each UserOrderInfo takes a header row, one row per
 * CvsOrderItem, and a footer row, drawn by MultiTypeListAdapter's header, item and extra views.
 * OrderListItemLinkedList builds that flattening from the order list, and setItems or refreshItems
 * rebuild it whenever the list is swapped. Footer buttons open confirmation dialogs that report
 * cancel, delete or confirm-receipt to the OrderActionListener with type code 3. Tapping an item
 * row reports the owning order's index with code 2. A confirmed delete also removes the order
 * locally, using findGroupIndex to turn the footer's flat position back into an order index.
 */
package com.dl.squirrelbd.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.CvsOrderItem;
import com.dl.squirrelbd.bean.UserOrderInfo;
import com.dl.squirrelbd.callback.OrderActionListener;
import com.dl.squirrelbd.ui.dialog.NoticeDialog;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.OrderStatusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are inflated with a null parent throughout; the annotation silences lint's warning about
 * that.
 */
@SuppressLint("InflateParams")
public class OrderUserItemAdapter extends MultiTypeListAdapter<UserOrderInfo> {

	private ArrayList<UserOrderInfo> orders;
	private OrderActionListener orderListener;
	/**
	 * Reassigned on every getItemView call to the holder of the view being built, so it is not
	 * tied to any one row.
	 */
	private ItemViewHolder holder;
	/**
	 * Latest dialog; each confirm handler dismisses it through this field.
	 */
	private NoticeDialog dialog;

	/**
	 * 取消订单弹窗
	 */
	private void showCancelDialog(final String orderId) {
		// Confirming only notifies the listener; the local list is left as is.
		dialog = new NoticeDialog(context,
				context.getString(R.string.sure_cancel),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						orderListener.canceOrderClicked(orderId, 3);
					}
				});
		dialog.show();
	}

	/**
	 * 删除订单弹窗
	 */
	private void showDeleteDialog(final String orderId, final int position) {
		// On confirm, maps the flat position to its order, removes that order, rebuilds the
		// flattened list, redraws, and only then notifies the listener.
		dialog = new NoticeDialog(context,
				context.getString(R.string.sure_delete),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						ArrayList<UserOrderInfo> data = items
								.getItems();
						data.remove(findGroupIndex(position));
						refreshItems(data);
						notifyDataSetChanged();
						orderListener.deleteOrderClicked(orderId, 3);
					}
				});
		dialog.show();
	}

	/**
	 * Walks the orders, adding each one's row count (its items plus header plus footer) until the
	 * running total passes position; the last order counted owns that row. E.g. orders with 2 and
	 * 1 items span rows 0–3 and 4–6: position 5 gives totals 4 then 7, so 1; position 3 stops
	 * after 4, so 0. An empty list returns -1.
	 */
	private int findGroupIndex(int position) {
		ArrayList<UserOrderInfo> data = items
				.getItems();
		int num = 0;
		int i = 0;
		while (i < data.size() && num <= position) {
			List<CvsOrderItem> list = data.get(i).getItemList();
			num += (list == null ? 0 : list.size()) + 1 + 1; //List中向上跳过子项,父项,底部
			i++;
		}
		return i - 1;
	}

	/**
	 * 确认收货弹窗
	 */
	private void showConfirmReceiptDialog(final String orderId) {
		// Confirming reports receipt to the listener without changing the local list.
		dialog = new NoticeDialog(context,
				context.getString(R.string.sure_recever),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						orderListener.confirmOrderWareClicked(orderId, 3);
					}
				});
		dialog.show();
	}

	public OrderUserItemAdapter(Context context, ArrayList<UserOrderInfo> orders,
			OrderActionListener listener) {
		// super receives the list, then setItems replaces items with an OrderListItemLinkedList so
		// that child rows come from each order's item list.
		super(context, orders);
		this.orderListener = listener;
		setItems(orders);
	}

	@Override
	protected View getHeaderView(int pos, View convertView, ViewGroup parent) {
		// The position here resolves to an order, whose store name and refund-status text fill the
		// header.
		UserOrderInfo order = (UserOrderInfo) getItem(pos);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_order_header, null);
		}

		TextView headerMain = (TextView) convertView
				.findViewById(R.id.text_main);
		TextView headerStatus = (TextView) convertView
				.findViewById(R.id.text_status);

		headerMain.setText(order.getCvsName());
		headerStatus.setText(OrderStatusUtils.getRefundStatusText(order
				.getStatus()));

		LinearLayout outline = (LinearLayout) convertView
				.findViewById(R.id.header_outline_info);

		// Type 1 shows the outline block with the order's comment and type 0 hides it; any other
		// type keeps the visibility the recycled view already had.
		if (order.getOrderType() == 1) {
			TextView commentLay = (TextView) convertView
					.findViewById(R.id.outline_comment_text);
			outline.setVisibility(View.VISIBLE);
			commentLay.setText(order.getComment());
		} else if (order.getOrderType() == 0) {
			outline.setVisibility(View.GONE);
		}

		return convertView;
	}

	public void setItems(ArrayList<UserOrderInfo> list) {
		orders = list;
		items = new OrderListItemLinkedList(list);
	}

	@Override
	protected View getItemView(int pos, View convertView, ViewGroup parent) {

		final CvsOrderItem orderItem = (CvsOrderItem) getItem(pos);

		// A fresh view gets a new ItemViewHolder stored in its tag; a recycled view reuses the one
		// from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_mall_list, null);
			holder = new ItemViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		holder.nameView.setText(orderItem.getName());
		holder.priceView.setText(context.getString(
				R.string.cart_price_product, orderItem.getPrice()));
		holder.numView.setText(String.format(
				context.getString(R.string.order_product_count),
				orderItem.getCount()));

		CommonUtils.displayImage(CommonUtils.toFullUrl(orderItem.getPicUrl()),
				holder.picView, R.drawable.hint_image);

		// 取下退货按键
		holder.returnButton.setVisibility(View.GONE);

		// On click, finds the first order whose item list contains this item by equals and reports
		// that order's index with code 2; if no order matches, nothing is reported.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (orders != null) {
					for (int i = 0; i < orders.size(); i++) {
						if (orders.get(i).getItemList() != null && orders.get(i).getItemList().contains(orderItem)) {
							orderListener.itemClicked(i, 2);
							return;
						}
					}
				}
			}
		});

		return convertView;
	}

	/**
	 * Replaces both the order reference and the flattened list, as setItems does; callers still
	 * need notifyDataSetChanged to redraw.
	 */
	public void refreshItems(ArrayList<UserOrderInfo> list) {
		orders = list;
		items = new OrderListItemLinkedList(list);
	}

	/**
	 * 实现Order和OrderItem的关联
	 */
	protected class OrderListItemLinkedList extends
			ListItemLinkedList<UserOrderInfo> {

		private static final long serialVersionUID = -4747642993245766835L;

		public OrderListItemLinkedList(ArrayList<UserOrderInfo> items) {
			super(items);
		}

		/**
		 * Adds each item of one order as a KeyIndexPair with index 0; an order with a null item
		 * list contributes no item rows.
		 */
		@Override
		public void addChildItem(UserOrderInfo item) {
			List<CvsOrderItem> list = item.getItemList();
			if (list == null) {
				return;
			}

			for (int i = 0; i < list.size(); i++) {
				add(new KeyIndexPair(list.get(i), 0));
			}
		}

	}

	@Override
	protected View getExtraView(final int position, View convertView,
			ViewGroup parent) {
		// The footer position resolves to its order, giving the total price, creation time and
		// status for the buttons.
		final UserOrderInfo order = (UserOrderInfo) getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_order_footer, null);
		}

		TextView priceView = (TextView) convertView
				.findViewById(R.id.text_summary);
		TextView timeView = (TextView) convertView
				.findViewById(R.id.text_date);

		priceView.setText(context.getString(R.string.payment_price_total,
				order.getPrice()));

		timeView.setText(CommonUtils.formatTimestamp(order.getCreateTime()));

		final Button leftButton = (Button) convertView
				.findViewById(R.id.order_bottom_left_button);
		final Button rightButton = (Button) convertView
				.findViewById(R.id.order_bottom_right_button);
		// setOrderButtons sets the button labels from the status; the left button's action below
		// is chosen by comparing its text with those same strings, so the two must stay in step.
		OrderStatusUtils.setOrderButtons(order.getStatus(), leftButton,
				rightButton);

		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label picks the delete, cancel or confirm-receipt dialog; any other label
				// does nothing.
				if (leftButton
						.getText()
						.toString()
						.equals(OrderStatusUtils.getString(
								R.string.order_user_delete, new Object[0]))) {
					showDeleteDialog(order.getOrderId(), position);
				} else if (leftButton
						.getText()
						.toString()
						.equals(OrderStatusUtils.getString(
								R.string.order_user_cancel, new Object[0]))) {
					showCancelDialog(order.getOrderId());
				} else if (leftButton
						.getText()
						.toString()
						.equals(OrderStatusUtils.getString(
								R.string.order_user_confirm_receipt,
								new Object[0]))) {
					showConfirmReceiptDialog(order.getOrderId());
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches the views of one item row so recycled rows skip repeated findViewById calls.
	 */
	private static class ItemViewHolder {
		TextView nameView;
		TextView priceView;
		TextView numView;
		ImageView picView;
		Button returnButton;

		public ItemViewHolder(View convertView) {
			this.nameView = (TextView) convertView
					.findViewById(R.id.tv_order_name);
			this.picView = (ImageView) convertView
					.findViewById(R.id.iv_order_pic);
			this.priceView = (TextView) convertView
					.findViewById(R.id.tv_product_price);
			this.numView = (TextView) convertView
					.findViewById(R.id.tv_product_num);
			this.returnButton = (Button) convertView
					.findViewById(R.id.btn_return_apply);
		}
	}

}
