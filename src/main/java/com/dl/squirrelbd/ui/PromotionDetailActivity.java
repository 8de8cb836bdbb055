/*
 * Shows one promotion's detail. The PromotionDetail parcel from the starting intent is copied into
 * a new argument bundle for PromotionDetailFragment, which fills the NaviBar container. The bar's
 * button only finishes the activity.
 */
package com.dl.squirrelbd.ui;

import android.os.Bundle;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.PromotionDetail;
import com.dl.squirrelbd.ui.fragment.PromotionDetailFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

/**
 * 推粉详情
 */
public class PromotionDetailActivity extends BasePresenterActivity<NaviBar> {

    private PromotionDetailFragment detailFragment = null;

    // NaviBar观察者
    Callback<Integer> naviListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
                finish();
        }
    };

    @Override
    protected void initView() {
        PromotionDetail promotionDetail = (PromotionDetail) getIntent().getParcelableExtra("promotionDetail");
        if (detailFragment == null) {
            detailFragment = PromotionDetailFragment.newInstance();
        }
        // The same "promotionDetail" key is used for the fragment, and a missing extra is
        // forwarded as null.
        Bundle args = new Bundle();
        args.putParcelable("promotionDetail", promotionDetail);
        detailFragment.setArguments(args);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), detailFragment).commit();
        presenter.setListener(naviListener);
        presenter.setTitle(getApplicationContext().getString(R.string.promotion_promotion_detail));

    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }
}
