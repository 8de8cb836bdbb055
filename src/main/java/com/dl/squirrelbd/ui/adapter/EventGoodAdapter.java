/*
 * Binds promotional product rows. Each row shows an image, a name, the market price, the previous
 * retail price and the event price (each prefixed with the RMB symbol), a sold-out marker, the
 * stock count, an optional rebate percentage and a discount label. The discount label depends on
 * getDiscountKind: 0 is a fold discount shown as "N折", and any other value is a direct reduction
 * shown as "降N元".
 */
package com.dl.squirrelbd.ui.adapter;

import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.EventGoodInfo;
import com.dl.squirrelbd.ui.views.ProductItemViewHolder;
import com.dl.squirrelbd.util.OrderStatusUtils;

import java.math.BigDecimal;
import java.util.List;

public class EventGoodAdapter extends HolderBaseAdapter<ProductItemViewHolder> {

	private List<EventGoodInfo> goods;
	
	private boolean showRebate = false;

	public EventGoodAdapter(List<EventGoodInfo> goods) {
		this.setGoods(goods);
	}

	@Override
	protected void bindView(int position) {
		String rmbSymbol = OrderStatusUtils.getString(R.string.symbol_rmb);
		
		if(showRebate){
			// setScale(2, 1) uses rounding mode 1, BigDecimal.ROUND_DOWN, so 12.345 becomes 12.34
			// rather than 12.35; the discounts below are truncated the same way.
			BigDecimal bg = goods.get(position).getRebatePercent().setScale(2,  1);
			holder.setRebate(OrderStatusUtils.trimTrailingZeros(bg.toString())+"%");
			// The name gets a wider right margin (45 instead of 5) while the rebate is shown.
			holder.setNameMarginRight(45);
		}else{
			holder.setRebate("");
			holder.setNameMarginRight(5);
		}
		holder.setImage(goods.get(position).getImageUrl());
		holder.setName(goods.get(position).getCommodityName());
		holder.setCounterPrice(rmbSymbol+goods.get(position).getMarketPrice().toPlainString());
		holder.setPrice(rmbSymbol+goods.get(position).getOldRetailPrice().toPlainString());
		holder.setEventPrice(rmbSymbol+goods.get(position).getRetailPrice().toPlainString());
		
		int stock = goods.get(position).getStock();
		// INVISIBLE rather than GONE keeps the sold-out marker's space in the layout when stock is
		// non-zero.
		if(stock==0){
			holder.setSoldOutVisibility(View.VISIBLE);
		}else{
			holder.setSoldOutVisibility(View.INVISIBLE);
		}
		holder.setLeftCount(stock);
		
		// Cleared first so a recycled row drops its old label when this product's discount is
		// null.
		holder.setEventPriceDiscount("");
		if(goods.get(position).getDiscountKind() == 0){
			//折扣
			if(goods.get(position).getDiscount() != null){
				//10:不显示折扣
				BigDecimal bg = goods.get(position).getDiscount().setScale(2,  1);
				// intValue truncates, so any discount from 10.00 to 10.99 counts as 10 and gets no
				// label, while 8.5 gets a "折" label.
				if(bg.intValue() != 10){
					holder.setEventPriceDiscount(OrderStatusUtils.trimTrailingZeros(bg.toPlainString())+"折");
				}else{
					holder.setEventPriceDiscount("");
				}
			}
		}else{
			//直降
			if(goods.get(position).getDiscount() != null){
				BigDecimal bg = goods.get(position).getDiscount().setScale(2,  1);
				holder.setEventPriceDiscount("降"+OrderStatusUtils.trimTrailingZeros(bg.toPlainString())+"元");
			}
		}
		
	}

	public void setGoods(List<EventGoodInfo> goods) {
		this.goods = goods;
	}
	
	/**
	 * Read during bind, so rows already bound change only when redrawn.
	 */
	public void setShowRebate(boolean showRebate) {
		this.showRebate = showRebate;
	}

	@Override
	protected Class<ProductItemViewHolder> getHolderClass() {
		return ProductItemViewHolder.class;
	}

	@Override
	public int getCount() {
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
