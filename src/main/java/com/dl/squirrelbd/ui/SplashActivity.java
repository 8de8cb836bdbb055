/*
 * Shows the guide pages by building a GuidePagerAdapter on the support fragment manager and
 * handing it to SplashView through setPagerAdapter.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.ui.adapter.GuidePagerAdapter;
import com.dl.squirrelbd.ui.views.SplashView;

public class SplashActivity extends BasePresenterActivity<SplashView> {

    private static final String TAG = SplashActivity.class.getName();
    private GuidePagerAdapter pagerAdapter;

    @Override
    protected void initView() {
        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        presenter.setPagerAdapter(pagerAdapter);
    }

    @Override
    protected Class getPresenterClass() {
        return SplashView.class;
    }

}
