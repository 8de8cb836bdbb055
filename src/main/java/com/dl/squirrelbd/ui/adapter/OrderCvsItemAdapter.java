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
import com.dl.squirrelbd.bean.CvsOrderInfo;
import com.dl.squirrelbd.bean.CvsOrderItem;
import com.dl.squirrelbd.callback.OrderActionListener;
import com.dl.squirrelbd.ui.dialog.NoticeDialog;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.OrderStatusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Customers' orders placed with the shop (代销订单), each shown as a header row with the buyer and
 * the status, one row per ordered item and a footer row with the total and the accept, reject or
 * delete buttons, all in one flat list. Accepting sends 1 and rejecting 0 as the status of
 * confirmOrderClicked; a delete goes with order type 3 and an item tap with 2.
 */
@SuppressLint("InflateParams")
public class OrderCvsItemAdapter extends MultiTypeListAdapter<CvsOrderInfo> {

	private OrderActionListener orderListener;
	private NoticeDialog dialog;

	public OrderCvsItemAdapter(Context context, ArrayList<CvsOrderInfo> orders,
			OrderActionListener listener) {
		super(context, orders);
		this.orderListener = listener;
		setOrders(orders);
	}

	/**
	 * Rebuilds the flat row list from the orders without notifying, so call notifyDataSetChanged
	 * afterwards.
	 */
	public void setOrders(ArrayList<CvsOrderInfo> orders) {
		items = new CvsListItemLinkedList(orders);
	}

	/**
	 * Maps a flat position to the index of the order that owns it; each order spans its item
	 * count plus 2 rows.
	 */
	private int findGroupIndex(int position) {
		ArrayList<CvsOrderInfo> data = items.getItems();
		int num = 0;
		int i = 0;
		while (i < data.size() && num <= position) {
			List<CvsOrderItem> list = data.get(i).getItemList();
			num += (list == null ? 0 : list.size()) + 2;
			i++;
		}
		return i - 1;
	}

	/**
	 * The order leaves the list and the rows are rebuilt before the listener hears of the delete.
	 */
	private void showDeleteDialog(final String orderId, final int position) {
		dialog = new NoticeDialog(context, context.getString(R.string.sure_delete),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						ArrayList<CvsOrderInfo> data = items.getItems();
						data.remove(findGroupIndex(position));
						setOrders(data);
						notifyDataSetChanged();
						orderListener.deleteOrderClicked(orderId, 3);
					}
				});
		dialog.show();
	}

	@Override
	protected View getHeaderView(int pos, View convertView, ViewGroup parent) {
		CvsOrderInfo order = (CvsOrderInfo) getItem(pos);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_order_header, null);
		}

		TextView headerMain = (TextView) convertView.findViewById(R.id.text_main);
		TextView headerStatus = (TextView) convertView.findViewById(R.id.text_status);
		headerMain.setText(order.getBuyerName());
		headerStatus.setText(OrderStatusUtils.getRefundStatusText(order.getStatus()));

		// Type 1 (delivery) shows the buyer's comment, type 0 (pick-up) hides it.
		LinearLayout outline = (LinearLayout) convertView.findViewById(R.id.header_outline_info);
		if (order.getOrderType() == 1) {
			TextView commentLay = (TextView) convertView.findViewById(R.id.outline_comment_text);
			outline.setVisibility(View.VISIBLE);
			commentLay.setText(order.getComment());
		} else {
			outline.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	protected View getItemView(final int pos, View convertView, ViewGroup parent) {
		CvsOrderItem orderItem = (CvsOrderItem) getItem(pos);

		ItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_mall_list, null);
			holder = new ItemViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		holder.nameView.setText(orderItem.getName());
		holder.priceView.setText(context.getString(R.string.cart_price_product,
				orderItem.getPrice()));
		holder.numView.setText(context.getString(R.string.order_product_count,
				orderItem.getCount()));
		CommonUtils.displayImage(CommonUtils.toFullUrl(orderItem.getPicUrl()), holder.picView,
				R.drawable.hint_image);
		// 代销订单没有退货
		holder.returnButton.setVisibility(View.GONE);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				orderListener.itemClicked(findGroupIndex(pos), 2);
			}
		});
		return convertView;
	}

	@Override
	protected View getExtraView(final int position, View convertView, ViewGroup parent) {
		final CvsOrderInfo order = (CvsOrderInfo) getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_order_footer, null);
		}

		TextView priceView = (TextView) convertView.findViewById(R.id.text_summary);
		TextView timeView = (TextView) convertView.findViewById(R.id.text_date);
		priceView.setText(context.getString(R.string.payment_price_total, order.getPrice()));
		timeView.setText(CommonUtils.formatTimestamp(order.getCreateTime()));

		final Button leftButton = (Button) convertView.findViewById(R.id.order_bottom_left_button);
		final Button rightButton = (Button) convertView.findViewById(R.id.order_bottom_right_button);
		OrderStatusUtils.setOrderButtons(order.getStatus(), leftButton, rightButton);

		// The action is chosen by the label setOrderButtons gave the button.
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String label = leftButton.getText().toString();
				if (label.equals(context.getString(R.string.order_cvs_refuse))) {
					orderListener.confirmOrderClicked(order.getOrderId(), 0);
				} else if (label.equals(context.getString(R.string.order_user_delete))) {
					showDeleteDialog(order.getOrderId(), position);
				}
			}
		});

		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rightButton.getText().toString().equals(context.getString(R.string.order_cvs_accept))) {
					orderListener.confirmOrderClicked(order.getOrderId(), 1);
				}
			}
		});
		return convertView;
	}

	/**
	 * 实现CvsOrder和CvsOrderItem的关联
	 */
	protected class CvsListItemLinkedList extends ListItemLinkedList<CvsOrderInfo> {

		private static final long serialVersionUID = -1520381236547707915L;

		public CvsListItemLinkedList(ArrayList<CvsOrderInfo> items) {
			super(items);
		}

		@Override
		public void addChildItem(CvsOrderInfo item) {
			List<CvsOrderItem> list = item.getItemList();
			if (list == null) {
				return;
			}
			for (int i = 0; i < list.size(); i++) {
				add(new KeyIndexPair<CvsOrderItem>(list.get(i), 0));
			}
		}
	}

	private static class ItemViewHolder {
		TextView nameView;
		TextView priceView;
		TextView numView;
		ImageView picView;
		Button returnButton;

		public ItemViewHolder(View convertView) {
			this.nameView = (TextView) convertView.findViewById(R.id.tv_order_name);
			this.picView = (ImageView) convertView.findViewById(R.id.iv_order_pic);
			this.priceView = (TextView) convertView.findViewById(R.id.tv_product_price);
			this.numView = (TextView) convertView.findViewById(R.id.tv_product_num);
			this.returnButton = (Button) convertView.findViewById(R.id.btn_return_apply);
		}
	}
}
