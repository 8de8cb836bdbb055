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
import com.dl.squirrelbd.bean.OrderProductItem;
import com.dl.squirrelbd.bean.PayOrderInfo;
import com.dl.squirrelbd.bean.SellerOrderInfo;
import com.dl.squirrelbd.callback.OrderActionListener;
import com.dl.squirrelbd.ui.dialog.NoticeDialog;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.OrderStatusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Mall (stock purchase) orders, each shown as a header row with the seller and the order status,
 * one row per product and a footer row with the total and the order buttons, all in one flat list.
 * Actions go to the OrderActionListener with order type 0; paying goes with order type 1.
 */
@SuppressLint("InflateParams")
public class OrderSellerItemAdapter extends MultiTypeListAdapter<SellerOrderInfo> {

	private OrderActionListener orderListener;
	private NoticeDialog dialog;

	public OrderSellerItemAdapter(Context context, ArrayList<SellerOrderInfo> orders,
			OrderActionListener listener) {
		super(context, orders);
		this.orderListener = listener;
		setOrders(orders);
	}

	/**
	 * Rebuilds the flat row list from the orders without notifying, so call notifyDataSetChanged
	 * afterwards.
	 */
	public void setOrders(ArrayList<SellerOrderInfo> orders) {
		items = new SellerListItemLinkedList(orders);
	}

	/**
	 * Maps a flat position to the index of the order that owns it; each order spans its product
	 * count plus 2 rows.
	 */
	private int findGroupIndex(int position) {
		ArrayList<SellerOrderInfo> data = items.getItems();
		int num = 0;
		int i = 0;
		while (i < data.size() && num <= position) {
			List<OrderProductItem> list = data.get(i).getProductItemList();
			num += (list == null ? 0 : list.size()) + 2;
			i++;
		}
		return i - 1;
	}

	private void showCancelDialog(final String orderId) {
		dialog = new NoticeDialog(context, context.getString(R.string.sure_cancel),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						orderListener.canceOrderClicked(orderId, 0);
					}
				});
		dialog.show();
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
						ArrayList<SellerOrderInfo> data = items.getItems();
						data.remove(findGroupIndex(position));
						setOrders(data);
						notifyDataSetChanged();
						orderListener.deleteOrderClicked(orderId, 0);
					}
				});
		dialog.show();
	}

	private void showConfirmReceiptDialog(final String orderId) {
		dialog = new NoticeDialog(context, context.getString(R.string.sure_recever),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						orderListener.confirmOrderWareClicked(orderId, 0);
					}
				});
		dialog.show();
	}

	@Override
	protected View getHeaderView(int pos, View convertView, ViewGroup parent) {
		SellerOrderInfo order = (SellerOrderInfo) getItem(pos);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_order_header, null);
		}

		TextView headerMain = (TextView) convertView.findViewById(R.id.text_main);
		TextView headerStatus = (TextView) convertView.findViewById(R.id.text_status);
		headerMain.setText(order.getName());
		headerStatus.setText(OrderStatusUtils.getStatusText(order.getStatus()));

		LinearLayout outline = (LinearLayout) convertView.findViewById(R.id.header_outline_info);
		outline.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	protected View getItemView(final int pos, View convertView, ViewGroup parent) {
		final OrderProductItem product = (OrderProductItem) getItem(pos);
		final SellerOrderInfo order = items.getItems().get(findGroupIndex(pos));

		ItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_mall_list, null);
			holder = new ItemViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		holder.nameView.setText(product.getProductName());
		holder.priceView.setText(context.getString(R.string.cart_price_product,
				product.getPrice()));
		holder.numView.setText(context.getString(R.string.order_product_count,
				product.getCount()));
		CommonUtils.displayImage(CommonUtils.toFullUrl(product.getThumbUrl()), holder.picView,
				R.drawable.hint_image);

		// A product can be returned once its order is completed (status 2).
		if (product.getStatus() == 2) {
			holder.returnButton.setVisibility(View.VISIBLE);
			holder.returnButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					orderListener.returnOrderGoodsClicked(order.getOrderId(),
							product.getProductId());
				}
			});
		} else {
			holder.returnButton.setVisibility(View.GONE);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				orderListener.itemClicked(findGroupIndex(pos), 0);
			}
		});
		return convertView;
	}

	@Override
	protected View getExtraView(final int position, View convertView, ViewGroup parent) {
		final SellerOrderInfo order = (SellerOrderInfo) getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_order_footer, null);
		}

		TextView priceView = (TextView) convertView.findViewById(R.id.text_summary);
		TextView timeView = (TextView) convertView.findViewById(R.id.text_date);
		priceView.setText(context.getString(R.string.payment_price_total, order.getTotalPrice()));
		timeView.setText(CommonUtils.formatTimestamp(order.getOrderTime()));

		final Button leftButton = (Button) convertView.findViewById(R.id.order_bottom_left_button);
		final Button rightButton = (Button) convertView.findViewById(R.id.order_bottom_right_button);
		OrderStatusUtils.setOrderButtons(order.getStatus(), leftButton, rightButton);

		// The action is chosen by the label setOrderButtons gave the button.
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String label = leftButton.getText().toString();
				if (label.equals(context.getString(R.string.order_user_cancel))) {
					showCancelDialog(order.getOrderId());
				} else if (label.equals(context.getString(R.string.order_user_delete))) {
					showDeleteDialog(order.getOrderId(), position);
				} else if (label.equals(context.getString(R.string.order_user_confirm_receipt))) {
					showConfirmReceiptDialog(order.getOrderId());
				} else if (label.equals(context.getString(R.string.return_money_apply))) {
					orderListener.returnOrderMoneyClicked(order.getOrderId());
				}
			}
		});

		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rightButton.getText().toString().equals(context.getString(R.string.order_gobuy))) {
					orderListener.goBuyOrderClicked(new PayOrderInfo(order.getPostage(),
							order.getTotalPrice(), order.getOrderId()), 1);
				}
			}
		});
		return convertView;
	}

	/**
	 * 实现SellerOrder和OrderProductItem的关联
	 */
	protected class SellerListItemLinkedList extends ListItemLinkedList<SellerOrderInfo> {

		private static final long serialVersionUID = 2630589142817410236L;

		public SellerListItemLinkedList(ArrayList<SellerOrderInfo> items) {
			super(items);
		}

		@Override
		public void addChildItem(SellerOrderInfo item) {
			List<OrderProductItem> list = item.getProductItemList();
			if (list == null) {
				return;
			}
			for (int i = 0; i < list.size(); i++) {
				add(new KeyIndexPair<OrderProductItem>(list.get(i), 0));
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
