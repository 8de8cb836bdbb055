/*
 * Manages the promotion screen. It starts with MyPromotionNewFragment, swaps in a
 * PromotionDataDetailListFragment when a "PromotionDetail" payload arrives, and keeps the
 * presenter title matched to whichever fragment is shown. The detail fragment goes on the back
 * stack, so the back callback either pops it or, when the stack is empty, finishes the activity.
 */
package com.dl.squirrelbd.ui;

import android.os.Bundle;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.presenter.ActionListener;
import com.dl.squirrelbd.ui.presenter.ProsterPresenter;
import com.dl.squirrelbd.ui.fragment.MyPromotionNewFragment;
import com.dl.squirrelbd.ui.fragment.PromotionDataDetailListFragment;
import com.dl.squirrelbd.util.OrderStatusUtils;

public class MyPromotionNewActivity extends BasePresenterActivity<ProsterPresenter> {



    ActionListener<Integer> backCallback = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer value) {
            // An empty back stack means the first fragment is showing, so there is nothing to pop
            // and the activity finishes.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                finish();

            } else {
                onBackPressed();
            }
        }
    };

    @Override
    protected void registerEvents() {
        // Sticky registration lets a payload posted before subscription still be delivered to
        // onEventMainThread.
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    @Override
    protected void initView() {
            MyPromotionNewFragment fragment = MyPromotionNewFragment.newInstance();

            fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();

            presenter.setOnBackListener(backCallback);
            presenter.setTitle(getResources().getString(R.string.my_promotion));
    }


    @Override
    protected Class<ProsterPresenter> getPresenterClass() {
        return ProsterPresenter.class;
    }

    /**
     * Restores the list title so that popping the detail fragment does not leave the detail title
     * behind; the method returns false.
     */
    @Override
    public boolean handleBackPressed() {
        presenter.setTitle(getResources().getString(R.string.my_promotion));
        return false;
    }

    public void onEventMainThread(OrderPayloads.Payload event) {
        if ("PromotionDetail".equals(event.getKey())&&event.getData()!=null) {
           // The payload data is turned into text and then parsed, so either an Integer 42 or the
           // string "42" gives id 42; non-numeric data throws NumberFormatException.
           int promotionId=Integer.parseInt(String.valueOf(event.getData()));
            PromotionDataDetailListFragment promotionDataFragment = PromotionDataDetailListFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("key_id", promotionId);
            promotionDataFragment.setArguments(bundle);
            // Added to the back stack so that the back action returns to the list instead of
            // finishing.
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), promotionDataFragment).addToBackStack(PromotionDataDetailListFragment.class.getName()).commit();

            presenter.setTitle(OrderStatusUtils.getString(R.string.my_promotion_detail));

        }
        else  if ("Activityfinish".equals(event.getKey())) {
            onBackPressed();
        }
    }
}
