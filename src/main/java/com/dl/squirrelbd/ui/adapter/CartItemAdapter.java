/*
 * Turns a list of sellers into cart rows: one header row per seller, one row for each product and
 * for its phone number item if present, then one footer row with the checked subtotal and a buy
 * button. The constructor and updateData swap the base adapter's items for a
 * CartListItemLinkedList, so each position holds either the seller bean or one of its child beans.
 * getHeaderView and getExtraView cast the row to a seller, while getItemView checks whether it
 * holds a product or a number. Checkbox clicks flip the bean's own checked flag first and then
 * report the bound position to the ItemActionListener.
 */
package com.dl.squirrelbd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.CartItemNumberInfo;
import com.dl.squirrelbd.bean.CartItemProductInfo;
import com.dl.squirrelbd.bean.CartSellerInfo;
import com.dl.squirrelbd.callback.ItemActionListener;
import com.dl.squirrelbd.ui.customerview.AddSubView;
import com.dl.squirrelbd.ui.customerview.SlideLayout;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.SBDConstants;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CartItemAdapter extends MultiTypeListAdapter<CartSellerInfo> {
	/**
	 * Receives section, checkbox, delete, count and buy events. All but two of the click paths
	 * skip the call while this is null.
	 */
	private ItemActionListener itemListener;
	/**
	 * Holder of the row most recently bound by getItemView. It is reassigned on each call and only
	 * read inside that call.
	 */
	private ProductHolder currentHolder;
	/**
	 * Given to every newly built SlideLayout row so that slide events reach the owner of the list.
	 */
	private SlideLayout.SlideListener slideListener;

	public CartItemAdapter(Context context, ArrayList<CartSellerInfo> sellers, SlideLayout.SlideListener slideListener) {
		super(context, sellers);
		this.slideListener = slideListener;
		this.items = new CartListItemLinkedList(sellers);
	}

	@Override
	protected View getHeaderView(final int position, View convertView,
			ViewGroup parent) {

		// The header row's key holds the seller itself, so the cast gets the seller whose name and
		// select-all flag are shown.
		final CartSellerInfo view = (CartSellerInfo) getItem(position);
		View selectView = null;
		if (convertView != null) {
			selectView = convertView;
		} else {
			selectView = inflater.inflate(R.layout.view_cart_header, null);
		}
		TextView storeName = (TextView) selectView.findViewById(R.id.text_main);
		final CheckBox box = (CheckBox) selectView
				.findViewById(R.id.cb_cart_allitem_check);
		storeName.setText(view.getName());
		storeName.setClickable(false);
		box.setChecked(view.isChecked());
		box.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The new state comes from the bean, not the CheckBox, so the seller's flag and
				// the value sent to itemSectionClicked always agree.
				boolean checked = view.isChecked() ? false : true;
				view.setChecked(checked);
				if (itemListener != null)
					itemListener.itemSectionClicked(position, checked);
			}
		});
		return selectView;
	}

	public void setItemListener(ItemActionListener listener) {
		this.itemListener = listener;
	}

	/**
	 * Only rebuilds the flattened row list from the new sellers. No change notification is sent
	 * here.
	 */
	public void updateData(ArrayList<CartSellerInfo> sellers) {
		this.items = new CartListItemLinkedList(sellers);
	}

	/**
	 * Supplies a seller's child rows, all with key index 0, between the header and footer that
	 * ListItemLinkedList adds.
	 */
	protected class CartListItemLinkedList extends
			ListItemLinkedList<CartSellerInfo> {
		private static final long serialVersionUID = -673973894144967301L;

		public CartListItemLinkedList(ArrayList<CartSellerInfo> sellers) {
			super(sellers);
		}

		@Override
		public void addChildItem(CartSellerInfo item) {
			// Products come first in list order, and the number item goes last. A seller with
			// neither gets only header and footer rows.
			List<CartItemProductInfo> products = item.getProductItemList();
			if (products != null && !products.isEmpty()) {
				for (int i = 0; i < products.size(); i++) {
					add(new KeyIndexPair<CartItemProductInfo>(products.get(i),
							0));
				}
			}
			CartItemNumberInfo number = item.getNumberItemInfo();
			if (number != null) {

				add(new KeyIndexPair<CartItemNumberInfo>(number,
						0));
			}
		}
	}

	@Override
	protected View getItemView(final int position, View convertView,
			ViewGroup parent) {
		SlideLayout view;
		ProductHolder holder = null;
		// A recycled row is already a SlideLayout with its ProductHolder tag. A new one wraps the
		// inflated product layout and gets its holder once.
		if (convertView != null) {
			view = (SlideLayout) convertView;
		} else {
			View viewLayout = inflater.inflate(
					R.layout.item_cart_product_list, null);
			view = new SlideLayout(context);
			view.setContentView(viewLayout);
			holder = (new ProductHolder(view));
			view.setOnSlideListener(slideListener);
			view.setTag(holder);
		}
		currentHolder = ((ProductHolder) view.getTag());
		// Resets the row's scroll offset, so a recycled row does not show the slide position of
		// whatever it showed before.
		view.scrollTo(0, 0);
		if (getItem(position) instanceof CartItemProductInfo) {

			final CartItemProductInfo productInfo = (CartItemProductInfo) getItem(position);
			/*------活动文本------*/
			String productId = productInfo.getProductId();
			// Activity text is shown only for product ids starting with "ap". Other products hide
			// it, so recycled rows do not keep stale text.
			if (productId != null && productId.startsWith("ap")) {
				currentHolder.rebateText.setText(productInfo.getActivityText());
				currentHolder.rebateText.setVisibility(View.VISIBLE);
			} else {
				currentHolder.rebateText.setVisibility(View.GONE);
			}

			currentHolder.nameText.setText(productInfo.getWareName());
			String txt = context.getString(R.string.cart_price_product,
					productInfo.getPrice());
			currentHolder.priceText.setText(txt);
			currentHolder.checkBox.setChecked(productInfo.isChecked());
			currentHolder.checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					boolean checked = productInfo.isChecked() ? false : true;
					productInfo.setChecked(checked);
					if (itemListener != null)
						itemListener.itemCheckBoxClicked(position, checked);
				}
			});

			CommonUtils.displayImage(
					CommonUtils.toFullUrl(productInfo.getThumbUrl()),
					currentHolder.picture, R.drawable.hint_image);
			// Status 0 hides the label but keeps its space. Any other status indexes into the
			// cart_product_status array, so it must be a valid index there.
			switch (productInfo.getStatus()) {
			case 0: {
				currentHolder.statusText.setVisibility(View.INVISIBLE);
				break;
			}
			default: {
				currentHolder.statusText.setVisibility(View.VISIBLE);
				currentHolder.statusText.setText(context.getResources()
						.getStringArray(R.array.cart_product_status)[productInfo
						.getStatus()]);
				break;
			}
			}
			// The delete holder reports the position captured at bind time. The product and number
			// branches wire it the same way.
			currentHolder.holder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (itemListener != null) {
						itemListener.itemDeleteHolderClicked(position);
					}

				}
			});
			// addandsubview
			currentHolder.addSubView.setNum(productInfo.getCount());
			currentHolder.addSubLayout.setVisibility(View.VISIBLE);
			currentHolder.addSubView
					.setOnNumChangeListener(new AddSubView.OnNumChangeListener() {

						@Override
						public void onNumChange(View v, int num) {
							// A count of -1 or 0 is refused with a toast and not forwarded. For
							// example, 3 goes to itemNumChanged, and 0 does not.
							if ((num == -1) || (num == 0)) {
								ToastUtils.showLongToast(context
										.getString(R.string.count_more_than));
							} else {
								itemListener.itemNumChanged(position, num);
							}
						}
					});
		} else if (getItem(position) instanceof CartItemNumberInfo) {
			final CartItemNumberInfo numberInfo = (CartItemNumberInfo) getItem(position);

			currentHolder.nameText.setText(numberInfo.getNumber());
			String txt = context.getString(R.string.cart_price_product,
					numberInfo.getPrice());
			currentHolder.priceText.setText(txt);
			currentHolder.checkBox.setChecked(numberInfo.isChecked());
			currentHolder.rebateText.setVisibility(View.GONE);
			currentHolder.checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					boolean checked = numberInfo.isChecked() ? false : true;
					numberInfo.setChecked(checked);
					if (itemListener != null)
						itemListener.itemCheckBoxClicked(position, checked);
				}
			});

			// Carrier id 0 falls back to the mobile icon. A non-zero id matching none of the three
			// clears the image.
			int type = numberInfo.getCarrierId();
			if (type != 0) {
				if (type == SBDConstants.CarrierType.kMobilecom.getIndex()) {
					currentHolder.picture.setImageResource(R.drawable.tel_mobile);
				} else if (type == SBDConstants.CarrierType.kUnicom.getIndex()) {
					currentHolder.picture.setImageResource(R.drawable.tel_unicom);
				} else if (type == SBDConstants.CarrierType.kTelecom.getIndex()) {
					currentHolder.picture.setImageResource(R.drawable.tel_telecom);
				} else {
					currentHolder.picture.setImageResource(0);
				}
			} else {
				currentHolder.picture.setImageResource(R.drawable.tel_mobile);
			}

			// Status 0 hides the label. Other values index into cart_number_status.
			switch (numberInfo.getStatus()) {
			case 0: {// 选号的无状态
				currentHolder.statusText.setVisibility(View.INVISIBLE);
				break;
			}
			default: {
				currentHolder.statusText.setVisibility(View.VISIBLE);
				currentHolder.statusText.setText(context.getResources()
						.getStringArray(R.array.cart_number_status)[numberInfo
						.getStatus()]);
				break;
			}
			}
			currentHolder.holder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (itemListener != null) {
						itemListener.itemDeleteHolderClicked(position);
					}

				}
			});
			// addandsubview
			currentHolder.addSubLayout.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	protected View getExtraView(final int position, View convertView,
			ViewGroup parent) {
		// The footer row's key holds the seller, so the subtotal is rebuilt from that seller's
		// beans on every bind.
		CartSellerInfo seller = (CartSellerInfo) getItem(position);
		View selectView = null;
		if (convertView != null) {
			selectView = convertView;

		} else {
			selectView = inflater.inflate(R.layout.view_cart_footer, null);

		}
		ArrayList<CartItemProductInfo> productItemList = seller
				.getProductItemList();
		float price = 0;
		// Adds price times count for each checked product. The product list must be non-null here.
		// For example, checked items 10.0 x 2 and 5.5 x 1 give 25.5.
		for (int index = 0; index < productItemList.size(); index++) {

			if (productItemList.get(index).isChecked()) {
				float current = productItemList.get(index).getPrice();
				int userCount = productItemList.get(index).getCount();
				price += current * userCount;
			}

		}

		CartItemNumberInfo cartItemNumberInfo = seller.getNumberItemInfo();
		// A checked number item adds its price once, with no count. With 30.0 added, the example
		// above gives 55.5.
		if ((cartItemNumberInfo != null) && cartItemNumberInfo.isChecked()) {
			float number_price = cartItemNumberInfo.getPrice();
			price += number_price;
		}
		TextView summary = (TextView) selectView
				.findViewById(R.id.text_summary);
		String priceTxt = context.getString(R.string.cart_totoal_price,
				price);
		summary.setText(priceTxt);
		summary.setClickable(false);

		Button gobuy = (Button) selectView
				.findViewById(R.id.order_bottom_right_button);
		gobuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reports the footer's position, which comes after all of that seller's child
				// rows.
				itemListener.itemSectionGoBuyClicked(position);
			}
		});
		return selectView;
	}

	/**
	 * 保存适配器相关控件以及数据
	 * 
	 */
	private class ProductHolder {
		/**
		 * Container for the count stepper. Product rows show it, and number rows hide it.
		 */
		private LinearLayout addSubLayout;
		public AddSubView addSubView;
		private TextView priceText;
		private TextView nameText;
		private TextView statusText;
		private ImageView picture;
		private CheckBox checkBox;
		public ViewGroup holder;
		public TextView rebateText;

		public ProductHolder(View view) {
			nameText = (TextView) view.findViewById(R.id.tv_cart_name);
			picture = (ImageView) view.findViewById(R.id.iv_cart_pic);
			priceText = (TextView) view.findViewById(R.id.tv_product_price);
			statusText = (TextView) view.findViewById(R.id.tv_product_status);
			checkBox = (CheckBox) view.findViewById(R.id.cb_cart_item_check);
			addSubLayout = (LinearLayout) view
					.findViewById(R.id.product_info_addandsubview_layout);
			holder = (ViewGroup) view.findViewById(R.id.holder);
			// addandsubview
			addSubView = new AddSubView(context, 1);
			addSubLayout.addView(addSubView);
			addSubView.setBackgroundColor(context.getResources().getColor(
					R.color.white));
			addSubLayout.setVisibility(View.VISIBLE);
			rebateText = (TextView) view.findViewById(R.id.tv_cart_rebate);
		}
	}
}
