/*
 * Shows city-wide categories in the same BrandItem rows used for brands: each row loads the
 * category picture, expanded to a full URL by CommonUtils.toFullUrl, and shows the category name.
 * getItem hands back the CityWideCategoryInfo through getCategory. setCategories swaps the list by
 * reference and leaves calling notifyDataSetChanged to the caller.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.bean.CityWideCategoryInfo;
import com.dl.squirrelbd.ui.views.BrandItem;
import com.dl.squirrelbd.util.CommonUtils;

import java.util.List;

public class CityWideCategoryAdapter extends HolderBaseAdapter<BrandItem> {

	private List<CityWideCategoryInfo> categories;

	public CityWideCategoryAdapter(List<CityWideCategoryInfo> categories) {
		this.setCategories(categories);
	}

	@Override
	protected void bindView(int position) {
		holder.loadBrandImage(CommonUtils.toFullUrl(categories.get(position).getPicUrl()));
		holder.setBrandName(categories.get(position).getName());
	}

	public void setCategories(List<CityWideCategoryInfo> categories) {
		this.categories = categories;
	}
	
	public CityWideCategoryInfo getCategory(int position){
		return categories.get(position);
	}

	@Override
	protected Class<BrandItem> getHolderClass() {
		return BrandItem.class;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
