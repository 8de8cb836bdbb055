/*
 * Hosts the rebate list and relays its events. RebateFragment fills the NaviBar container, and
 * payloads received as a sticky subscriber either open RebateDetailActivity for a result or step
 * back. When that screen returns the matching request and result codes with an "itemId", the list
 * is told to update that item. The bar's button finishes on an empty back stack and otherwise runs
 * the back path.
 */
package com.dl.squirrelbd.ui;

import android.content.Intent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.RebateFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

public class RebateActivity extends BasePresenterActivity<NaviBar> {

    /**
     * This is the result code a detail screen must return for the list update to run; it is public
     * and static, so it is read as RebateActivity.rebateResultCode.
     */
    public static int rebateResultCode = 100;

    RebateFragment rebateFragment = null;
    /**
     * Request code used for every RebateDetailActivity launch and checked again in
     * onActivityResult.
     */
    private int requestCode = 1;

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
        rebateFragment = RebateFragment.newInstance();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), rebateFragment).commit();
        presenter.setListener(naviListener);
        presenter.setTitle(getResources().getString(R.string.me_rebate_text));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    /**
     * Restores the list title each time back is handled here, and always returns false.
     */
    @Override
    public boolean handleBackPressed() {
        presenter.setTitle(getResources().getString(R.string.me_rebate_text));
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null){
            if (requestCode == this.requestCode && resultCode == rebateResultCode) {
                // A missing extra gives -1000, which is passed to the fragment as is.
                int itemId = data.getIntExtra("itemId", -1000);
                rebateFragment.setListInfoByItemId(itemId);
            }
        }
    }

    public void onEventMainThread(OrderPayloads.Payload payload) {
        // The intent is built for every payload, but only the two detail keys launch it. For
        // example, data 42 or "42" both become itemId 42, while a non-numeric value makes parseInt
        // throw.
        Intent intent = new Intent(this, RebateDetailActivity.class);
        if ("RebateDetail".equals(payload.getKey())) {
            if (payload.getData() == null) {
                return;
            }
            intent.putExtra("itemId", Integer.parseInt(String.valueOf(payload.getData())));
            startActivityForResult(intent, requestCode);
            return;
        }
        if ("ApplyRebate".equals(payload.getKey())) {
            intent.putExtra("itemId", Integer.parseInt(String.valueOf(payload.getData())));
            startActivityForResult(intent, requestCode);
            return;
        }
        // "Activityfinish" steps back through onBackPressed, and any other key falls through and
        // is ignored.
        if ("Activityfinish".equals(payload.getKey())) {
            onBackPressed();
            return;
        }
    }


    // NaviBar观察者
    Callback<Integer> naviListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            if (fragmentManager.getBackStackEntryCount() == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    };

}
