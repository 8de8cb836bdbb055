package com.dl.squirrelbd.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.g;
import android.support.v4.app.i;

import com.dl.squirrelbd.ui.fragment.BasePresenterFragment;
import com.dl.squirrelbd.ui.fragment.GuideFirstFragment;
import com.dl.squirrelbd.ui.fragment.GuideSecondFragment;
import com.dl.squirrelbd.ui.fragment.GuideThirdFragment;

public class GuidePagerAdapter extends i {
	private static int pageCount = 3;
	private static final String TAG = GuidePagerAdapter.class.getName();

	public GuidePagerAdapter(g fm) {
		super(fm);
	}

	/**
	 * Positions 0 to 2 map to the three guide pages in order; any other position yields null, so
	 * pageCount has to match the cases here.
	 */
	@Override
	public Fragment a(int position) {
		BasePresenterFragment fragment = null;
		switch (position) {
			case 0:
				fragment = GuideFirstFragment.newInstance();
				break;
			case 1:
				fragment = GuideSecondFragment.newInstance();
				break;
			case 2:
				fragment = GuideThirdFragment.newInstance();
				break;
		}

		return fragment;
	}

	@Override
	public int b() {
		return pageCount;
	}
}
