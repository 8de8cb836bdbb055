/*
 * Drives the six-tab wallet pager. getItem builds a new fragment for a position and hands it the
 * held ViewPager, and getPageTitle reads the matching tab label from the application context's
 * string resources. Wire it as new WalletPagerAdapter(fm).setViewPager(pager) before attaching it,
 * so the pager is in place when pages are first built.
 */
package com.dl.squirrelbd.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.ui.fragment.BasePresenterFragment;
import com.dl.squirrelbd.ui.fragment.WalletBillFragment;
import com.dl.squirrelbd.ui.fragment.WalletBroadFragment;
import com.dl.squirrelbd.ui.fragment.WalletBusinessCustomerFragment;
import com.dl.squirrelbd.ui.fragment.WalletNumberFragment;
import com.dl.squirrelbd.ui.fragment.WalletPromoterFragment;
import com.dl.squirrelbd.ui.fragment.WalletWareFragment;

/**
 * Fragment order in getItem and title order in getPageTitle must stay aligned position by position.
 */
public class WalletPagerAdapter extends FragmentStatePagerAdapter {
	private ViewPager viewPager = null;

	public WalletPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Every fragment receives the pager held at creation time, so setViewPager has to run before
	 * the first page is built, or fragments receive null.
	 */
	@Override
	public Fragment getItem(int position) {
		// FragmentStatePagerAdapter may discard off-screen fragments and call getItem again when
		// they return. Each call therefore builds a new instance with the current viewPager value.
		BasePresenterFragment fragment;
		switch (position) {
			case 0:
				fragment = WalletWareFragment.newInstance()
						.setViewPager(viewPager);
				break;
			case 1:
				fragment = WalletNumberFragment.newInstance()
						.setViewPager(viewPager);
				break;
			case 2:
				fragment = WalletBillFragment.newInstance()
						.setViewPager(viewPager);
				break;
			case 3:
				fragment = WalletBroadFragment.newInstance()
						.setViewPager(viewPager);
				break;
			case 4:
				fragment = WalletBusinessCustomerFragment.newInstance()
						.setViewPager(viewPager);
				break;
			case 5:
				fragment = WalletPromoterFragment.newInstance()
						.setViewPager(viewPager);
				break;
			// Any position outside 0 to 5 yields a WalletBroadFragment.
			default:
				fragment = WalletBroadFragment.newInstance()
						.setViewPager(viewPager);
				break;
		}
		return fragment;
	}

	/**
	 * Returns this so it can be chained onto the constructor; it only affects fragments built
	 * after the call.
	 */
	public WalletPagerAdapter setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		return this;
	}

	/**
	 * Must equal the six positions handled in getItem and getPageTitle.
	 */
	@Override
	public int getCount() {
		return 6;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String title = null;

		switch (position) {
			case 0:
				title = SquirrelBDApp.getAppContext().getString(
						R.string.me_wallet_ware_text);
				break;
			case 1:
				title = SquirrelBDApp.getAppContext().getString(
						R.string.me_wallet_number_text);
				break;
			case 2:
				title = SquirrelBDApp.getAppContext().getString(
						R.string.me_wallet_pay_text);
				break;
			case 3:
				title = SquirrelBDApp.getAppContext()
						.getString(R.string.me_wallet_charge_text);
				break;
			case 4:
				title = SquirrelBDApp.getAppContext()
						.getString(R.string.me_wallet_business_customer_text);
				break;
			case 5:
				title = SquirrelBDApp.getAppContext()
						.getString(R.string.me_wallet_promotion_text);
				break;
			// Any position outside 0 to 5 yields the ware tab title.
			default:
				title = SquirrelBDApp.getAppContext().getString(
						R.string.me_wallet_ware_text);
				break;
		}
		return title;
	}
}
