/*
 * Opens the broadband apply form, copying the intent extras "court_id", "broad_band_item" and
 * "key_object" into the fragment's arguments. Back pops a stacked fragment or closes the screen.
 */
package com.dl.squirrelbd.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BroadbandInfo;
import com.dl.squirrelbd.bean.OperatorInfo;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.BroadBandApplyFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

public class BroadBandApplyActivity extends BasePresenterActivity<NaviBar> {

    BroadBandApplyFragment applyFragment = null;

    @Override
    protected void registerEvents() {
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    @Override
    protected void initView() {
        presenter.setListener(backListener);
        Intent intent = getIntent();
        // Becomes -1 when the extra is absent. The parcelable extras become null in that case and
        // are passed on as null.
        int court_id = intent.getIntExtra("court_id", -1);
        BroadbandInfo bandInfo =  intent.getParcelableExtra("broad_band_item");
       OperatorInfo operatorInfo= intent.getParcelableExtra("key_object");

        Bundle bundle = new Bundle();
        bundle.putInt("court_id", court_id);
        bundle.putParcelable("key_object", operatorInfo);
        bundle.putParcelable("broad_band_item", bandInfo);
        if (applyFragment == null) {
            applyFragment = BroadBandApplyFragment.newInstance();
        }
        // Arguments must be set before the commit attaches the fragment.
        applyFragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), applyFragment).commit();
        presenter.setTitle(getResources().getString(R.string.broadband_apply));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    Callback<Integer> backListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            if (fragmentManager.getBackStackEntryCount() == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    };

    /**
     * The handler does nothing with the payload. It gives the activity a subscriber method for its
     * sticky registration.
     */
    public void onEventMainThread(OrderPayloads.Payload payload) {
    }
}
