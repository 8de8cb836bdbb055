/*
 * Backs the guide screen. inflate looks up a ViewPager and a circle page indicator, and
 * setPagerAdapter then supplies the pages and links the indicator to the pager.
 */
package com.dl.squirrelbd.ui.views;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.adapter.GuidePagerAdapter;
import com.dl.squirrelbd.ui.customerview.CirclePageIndicator;

public class SplashView implements PageView {

	View view=null;
	ViewPager pager;
	CirclePageIndicator indicator;
	
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.activity_splash, container, false);
		pager=(ViewPager) view.findViewById(R.id.splash_viewpager);
		indicator=(CirclePageIndicator) view.findViewById(R.id.image_indicator);
		
	}
	/**
	 * Must follow inflate; it sets the adapter before binding the indicator, so the indicator sees
	 * a populated pager.
	 */
	public void setPagerAdapter(GuidePagerAdapter adapter) {
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
	}

}
