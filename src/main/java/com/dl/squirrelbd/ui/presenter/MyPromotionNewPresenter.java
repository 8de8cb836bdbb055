package com.dl.squirrelbd.ui.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.ui.customerview.SlidingTabLayout;
import com.dl.squirrelbd.ui.fragment.MyPromotionDataListFragment;
import com.dl.squirrelbd.ui.fragment.MyPromotionProsterFragment;
import com.dl.squirrelbd.ui.views.PageView;

import java.util.ArrayList;
import java.util.List;

/**
 * My promotions in two tabs: the promotion data of the shop, and its poster promotions.
 */
public class MyPromotionNewPresenter implements PageView {

    View rootView = null;
    ViewPager viewPager;
    SlidingTabLayout tabLayout;
    /**
     * The page fragments made so far; they belong to the manager given to setupPages.
     */
    List<Fragment> pages = new ArrayList<Fragment>();

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.presenter_my_promotion_new, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.promotion_viewpager);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.promotion_sliding_tabs);
    }

    /**
     * The pages are fragments of the given manager; set the pager's adapter before its tabs.
     */
    public void setupPages(FragmentManager fragmentManager) {
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                Fragment page;
                if (position == 0) {
                    page = MyPromotionDataListFragment.newInstance();
                } else {
                    page = MyPromotionProsterFragment.newInstance().setViewPager(viewPager, position);
                }
                pages.add(page);
                return page;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return SquirrelBDApp.getAppContext().getString(
                        position == 0 ? R.string.promotion_tab_data : R.string.promotion_tab_poster);
            }
        });
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Drops the pages, so the pager holds no fragments when the host's state is saved.
     */
    public void clearPages() {
        viewPager.setAdapter(null);
    }

    public List<Fragment> getPages() {
        return pages;
    }
}
