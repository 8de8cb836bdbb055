/*
 * Hosts a ViewPager of fragments together with a sliding tab strip. inflate only finds the two
 * views. setupPager must then be called with a FragmentManager to fill the pager and attach the
 * tabs.
 */
package com.dl.squirrelbd.ui.views;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.adapter.WalletPagerAdapter;
import com.dl.squirrelbd.ui.customerview.SlidingTabLayout;

public class WalletPage implements PageView {
    View rootView = null;
    LayoutInflater inflater;

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    @Override
    public View getView() {
        return rootView;
    }

    public void setupPager(FragmentManager fragmentManager) {
        // The adapter receives the pager before it is set on it. tabLayout is attached last, so it
        // builds its tabs from a pager that already has its adapter.
        viewPager.setAdapter(new WalletPagerAdapter(fragmentManager).setViewPager(viewPager));
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_wallet, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.wallet_viewpager);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.wallet_sliding_tabs);
    }
}
