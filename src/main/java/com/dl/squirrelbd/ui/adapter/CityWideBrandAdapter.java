/*
 * Shows city-wide brands as BrandItem rows, each with a logo loaded from the brand URL (expanded
 * by CommonUtils.toFullUrl) and the brand name. getItem returns the CityWideBrandInfo itself
 * through getBrand, so click handlers can read the clicked brand. setBrands replaces the list by
 * reference without notifying the view.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.bean.CityWideBrandInfo;
import com.dl.squirrelbd.ui.views.BrandItem;
import com.dl.squirrelbd.util.CommonUtils;

import java.util.List;

public class CityWideBrandAdapter extends HolderBaseAdapter<BrandItem> {

	private List<CityWideBrandInfo> brands;

	public CityWideBrandAdapter(List<CityWideBrandInfo> brands) {
		this.setBrands(brands);
	}

	@Override
	protected void bindView(int position) {
		holder.loadBrandImage(CommonUtils.toFullUrl(brands.get(position).getBrandUrl()));
		holder.setBrandName(brands.get(position).getName());
	}

	public void setBrands(List<CityWideBrandInfo> brands) {
		this.brands = brands;
	}
	
	public CityWideBrandInfo getBrand(int position){
		return brands.get(position);
	}

	@Override
	protected Class<BrandItem> getHolderClass() {
		return BrandItem.class;
	}

	@Override
	public int getCount() {
		return brands == null ? 0 : brands.size();
	}

	@Override
	public Object getItem(int position) {
		return getBrand(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
