/*
 * Binds shop ware rows that can slide open. Each row gets the shared SlideListener and selection
 * callback, its position, title, shop price, sell count and thumbnail. The slide is closed at the
 * end of every bind so a recycled row never appears opened for a different ware.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.bean.CvsWareInfo;
import com.dl.squirrelbd.ui.customerview.SlideLayout.SlideListener;
import com.dl.squirrelbd.ui.views.ShopkeeperItemView;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.CommonUtils;

import java.util.List;

public class CvsWareAdapter extends HolderBaseAdapter<ShopkeeperItemView> {

	private List<CvsWareInfo> wares;

	/**
	 * Read at each bind, so rows bound before setSelectionCallback keep the old callback until
	 * they are rebound.
	 */
	Callback<Integer> selectionCallback = null;
	private SlideListener listener;

	public CvsWareAdapter(List<CvsWareInfo> wares,SlideListener listener) {
		this.wares = wares;
		this.listener = listener;
	}

	@Override
	protected void bindView(int position) {
		CvsWareInfo ware = wares.get(position);
		holder.setOnSlideListener(listener);
		holder.setCallback(selectionCallback);
		holder.setPosition(position);
		holder.setName(ware.getTitle());
		holder.setPrice(String.valueOf(ware.getShopPrice()));
		holder.setSellCount(String.format("%d", ware.getSellCount()));		
		String imageFile = CommonUtils.toFullUrl(ware.getThumbnailUrl());
		holder.setImageFile(imageFile);
		holder.closeSlide();
	}

	public void setSelectionCallback(Callback<Integer> callback) {
		this.selectionCallback = callback;
	}

	@Override
	protected Class<ShopkeeperItemView> getHolderClass() {
		return ShopkeeperItemView.class;
	}

	@Override
	public int getCount() {
		return wares == null ? 0 : wares.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the CvsWareInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
