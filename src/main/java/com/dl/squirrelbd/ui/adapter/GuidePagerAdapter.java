/*
 * Supplies the three pages of a guide pager. Positions 0, 1 and 2 each map to a freshly created
 * guide fragment, and the count is fixed at three.
 */
package com.dl.squirrelbd.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dl.squirrelbd.ui.fragment.BasePresenterFragment;
import com.dl.squirrelbd.ui.fragment.GuideFirstFragment;
import com.dl.squirrelbd.ui.fragment.GuideSecondFragment;
import com.dl.squirrelbd.ui.fragment.GuideThirdFragment;

public class GuidePagerAdapter extends FragmentPagerAdapter {
	private static int pageCount = 3;
	private static final String TAG = GuidePagerAdapter.class.getName();

	public GuidePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		BasePresenterFragment fragment = null;
		// Only positions 0 to 2 are handled; any other position falls through and returns null, so
		// getCount must not exceed three.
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
	public int getCount() {
		return pageCount;
	}
}
