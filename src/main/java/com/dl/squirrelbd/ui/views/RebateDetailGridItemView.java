/*
 * Holds one image cell of the rebate detail grid and loads a picture by url into it after inflate.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.util.CommonUtils;

public class RebateDetailGridItemView implements PageView {

	View rootView = null;
	ImageView itemImage;
	
	@Override
	public View getView() {
		return rootView;
	}

	/**
	 * Takes a View visibility constant such as View.GONE, which lets an adapter hide the image in
	 * cells that have nothing to show.
	 */
	public void setImageVisibility(int visibility) {
		itemImage.setVisibility(visibility);
	}
	
	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.item_rebate_detail_grid, container, false);
		
		itemImage = (ImageView) rootView.findViewById(R.id.rebate_detail_item_img);
		
	}
	
	/**
	 * Uses hint_image as the placeholder while the url loads.
	 */
	public void loadImage(String url) {
		CommonUtils.displayImage(url, itemImage, R.drawable.hint_image);
	}
}
