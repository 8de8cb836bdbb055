/*
 * Base pager adapter whose subclasses build each page with createPage. instantiateItem adds the
 * page to the container and uses the view itself as the page key, which destroyItem casts back in
 * order to remove it.
 */
package com.dl.squirrelbd.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelbd.ui.views.PageView;

/**
 * 基于ViewHolder模式的ViewPage适配器
 *
 */
public abstract class ViewPagerAdapter<V extends PageView> extends PagerAdapter {
	
	protected abstract View createPage(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View pageView = createPage(position);
		container.addView(pageView);
		return pageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View v = (View) object;
		container.removeView(v);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE causes every page to be destroyed and re-created on notifyDataSetChanged.
		return POSITION_NONE;
	}
}
