/*
 * Shows the user's promotion list and swaps in a per-item detail list when an event bus payload
 * asks for it. initView puts the list fragment in the presenter's container and sets the list
 * title. onEventMainThread replaces the list with the detail fragment on the back stack and
 * changes the title, and handleBackPressed restores the list title. Payloads arrive only between
 * the sticky registration and unregistration hooks.
 */
package com.dl.squirrelbd.ui;

import android.os.Bundle;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.MyPromotionDataListFragment;
import com.dl.squirrelbd.ui.fragment.PromotionDataDetailListFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.util.OrderStatusUtils;

public class MyPromotionDataListActivity extends BasePresenterActivity<NaviBar> {

    //返回按钮事件
    Callback<Integer> backListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            // With an empty back stack the activity finishes; otherwise the press goes through
            // onBackPressed.
            if(fragmentManager.getBackStackEntryCount() == 0){
                finish();
            }else{
                onBackPressed();
            }
        }
    };

    @Override
    protected void registerEvents() {eventBus.registerSticky(this);}

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    @Override
    protected void initView() {
        fragmentManager.beginTransaction()
            .replace(presenter.getContainerId(), MyPromotionDataListFragment.newInstance())
            .commit();
        presenter.setListener(backListener);
        presenter.setTitle(getResources().getString(R.string.my_promotion));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    /**
     * Restores the list title that opening a detail entry replaced, then returns false.
     */
    @Override
    public boolean handleBackPressed() {
        presenter.setTitle(getResources().getString(R.string.my_promotion));
        return false;
    }

    /**
     * Only two payload keys are handled: "PromotionDetail" with non-null data opens the detail
     * list, and "Activityfinish" goes back. Any other key is ignored.
     */
    public void onEventMainThread(OrderPayloads.Payload payload) {

        if ("PromotionDetail".equals(payload.getKey()) && payload.getData() != null) {
            // The data's string form must parse as an int; for example, data 42 or "42" both give
            // key_id 42, while a non-numeric value throws NumberFormatException.
            int id = Integer.parseInt(String.valueOf(payload.getData()));
            PromotionDataDetailListFragment targetFragment = PromotionDataDetailListFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("key_id",id);
            targetFragment.setArguments(bundle);
            // Adding the transaction to the back stack lets the back button return to the list
            // instead of finishing.
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), targetFragment).addToBackStack(PromotionDataDetailListFragment.class.getName()).commit();
            presenter.setTitle(OrderStatusUtils.getString(R.string.my_promotion_detail, new Object[0]));
        }else if("Activityfinish".equals(payload.getKey())){
            onBackPressed();
        }
    }
}
