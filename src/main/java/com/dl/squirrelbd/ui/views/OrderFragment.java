/*
 * Shows the order tab as sliding tabs over a ViewPager of order pages. inflate loads the layout
 * and finds the pager and the tabs. initAdapter then builds the pager adapter from a
 * FragmentManager and links the pager and the tabs. Only after that can refresh or getFragments be
 * called, because both use the adapter.
 */
package com.dl.squirrelbd.ui.views;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.adapter.OrderPagerAdapter;
import com.dl.squirrelbd.ui.customerview.SlidingTabLayout;

import java.util.List;

public class OrderFragment implements PageView {
    private static final String TAG = OrderFragment.class.getName();
    private SlidingTabLayout tabs;
    private ViewPager pager;
    private OrderPagerAdapter adapter;

    LayoutInflater inflater=null;
    View rootView = null;

    @Override
    public View getView(){
        return rootView;
    }

    public void initAdapter(android.support.v4.app.FragmentManager manager) {
        // setViewPager on the new adapter returns that adapter, so it is built, given the pager
        // and stored in one step; the pager gets its adapter before the tabs are linked to it.
        adapter = new OrderPagerAdapter(manager).setViewPager(pager);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_tab_order, container, false);
        pager = (ViewPager) rootView.findViewById(R.id.order_viewpager);
        tabs = (SlidingTabLayout) rootView.findViewById(R.id.order_sliding_tabs);
    }

    /**
     * Delegates to the adapter's release method; initAdapter must have run first.
     */
    public void refresh() {
        adapter.release();
    }

    /**
     * The order pages the adapter has created; needs initAdapter to have run.
     */
    public List<Fragment> getFragments() {
        return adapter.getFragments();
    }
}
