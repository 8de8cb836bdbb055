/*
 * Supplies the five pages of the order screen to a ViewPager; each page is a new OrderBaseFragment
 * subclass given the pager and its page index. Every fragment built in getItem is appended to
 * fragments, which getFragments exposes and release walks to unregister each one from the default
 * EventBus. setViewPager is meant to run before pages are built, and release when the screen is
 * torn down.
 */
package com.dl.squirrelbd.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.ui.fragment.OrderBaseFragment;
import com.dl.squirrelbd.ui.fragment.OrderBoardbandFragment;
import com.dl.squirrelbd.ui.fragment.OrderBusinessCustomerFragment;
import com.dl.squirrelbd.ui.fragment.OrderCvsFragment;
import com.dl.squirrelbd.ui.fragment.OrderMallFragment;
import com.dl.squirrelbd.ui.fragment.OrderPaymentFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    /**
     * Set this with setViewPager before any fragment is created, since each fragment receives it
     * at creation.
     */
    private ViewPager viewPager = null;
    /**
     * Only grows: FragmentStatePagerAdapter can call getItem again for a page it destroyed, and
     * each call appends a new instance, so one position can appear more than once.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
	public OrderPagerAdapter(android.support.v4.app.FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Positions outside 0–4 fall back to a new mall page tagged with index 0.
		OrderBaseFragment fragment;
		switch (position) {
		case 0:
			fragment = OrderMallFragment.newInstance().setViewPager(viewPager, 0);// 商城订单界面;
			fragments.add(fragment);
			break;
		case 1:
			fragment = OrderPaymentFragment.newInstance().setViewPager(viewPager, 1);// 生活缴费订单界面
			fragments.add(fragment);
			break;
		case 2:
			fragment = OrderCvsFragment.newInstance().setViewPager(viewPager, 2);// 代销记录界面
			fragments.add(fragment);
			break;
		case 3:
			fragment = OrderBoardbandFragment.newInstance().setViewPager(viewPager, 3);// 宽带记录界面
			fragments.add(fragment);
			break;
		case 4:
			fragment = OrderBusinessCustomerFragment.newInstance().setViewPager(viewPager, 4);// 集团客户记录界面
			fragments.add(fragment);
			break;
		default:
			fragment = OrderMallFragment.newInstance().setViewPager(viewPager, 0);// 商城订单界面;
			fragments.add(fragment);
			break;
		}
		return fragment;
	}
	
	/**
	 * Every page fragment created so far, in creation order.
	 */
	public List<Fragment> getFragments() {
		return fragments;
	}

	/**
	 * Returns this so it can be chained onto the constructor call.
	 */
	public OrderPagerAdapter setViewPager(ViewPager viewPager){
		this.viewPager  = viewPager;
		return this;
	}

	@Override
	public int getCount() {
		// Must match cases 0–4 in getItem and getPageTitle, so adding a page means changing all three.
		return 5;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles come from string resources through the application context; unknown positions get
		// the mall title, matching the getItem fallback.
		String title;
		switch (position) {
		case 0:
			title = SquirrelBDApp.getAppContext().getString(R.string.order_mall);// 商城订单界面;
			break;
		case 1:
			title = SquirrelBDApp.getAppContext().getString(R.string.order_payment);// 生活缴费订单界面
			break;
		case 2:
			title = SquirrelBDApp.getAppContext().getString(R.string.order_seller);// 代销记录界面
			break;
		case 3:
			title = SquirrelBDApp.getAppContext().getString(R.string.order_broadband);// 宽带记录界面
			break;
		case 4:
			title = SquirrelBDApp.getAppContext().getString(R.string.order_business_customer);// 集团客户记录界面
			break;
		default:
			title = SquirrelBDApp.getAppContext().getString(R.string.order_mall);// 商城订单界面;
			break;
		}
		return title;
	}
	
	/**
	 * Drops the pager reference and unregisters every recorded fragment, skipping nulls, from the
	 * default EventBus. The fragments list itself is not cleared.
	 */
	public void release(){
		viewPager = null;
		 EventBus eventBus = EventBus.getDefault();
		for (Fragment item : fragments) {
			if (item != null) {
				eventBus.unregister(item);
			}
		}

	}

}
