package com.dl.squirrelbd.ui;

import android.os.Bundle;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.event.EventMessages;
import com.dl.squirrelbd.ui.presenter.ActionListener;
import com.dl.squirrelbd.ui.presenter.ProsterPresenter;
import com.dl.squirrelbd.ui.fragment.MyPromotionNewFragment;
import com.dl.squirrelbd.ui.fragment.PromotionDataDetailListFragment;
import com.dl.squirrelbd.util.HtmlUtil;

public class MyPromotionNewActivity extends BasePresenterActivity<ProsterPresenter> {



    ActionListener<Integer> backCallback = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer value) {
            // When only the root fragment is attached there is nothing to pop, so the activity
            // closes. Otherwise back pops the detail fragment.
            if (fragmentHelper.getBackStackEntryCount() == 0) {
                finish();

            } else {
                onBackPressed();
            }
        }
    };

    @Override
    protected void registerBus() {
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterBus() {
        eventBus.unregister(this);
    }

    @Override
    protected void setupContent() {
            MyPromotionNewFragment fragment = MyPromotionNewFragment.newInstance();

            fragmentHelper.beginTransaction().replace(view.getContainerId(), fragment).commit();

            view.setOnBackListener(backCallback);
            view.setTitle(getResources().getString(R.string.my_promotion));
    }


    @Override
    protected Class<ProsterPresenter> getPresenterClass() {
        return ProsterPresenter.class;
    }

    /**
     * Restores the list title on every back press, because popping the detail entry returns to the
     * root fragment.
     */
    @Override
    public boolean handleBackPressed() {
        view.setTitle(getResources().getString(R.string.my_promotion));
        return false;
    }

    public void onEventMainThread(EventMessages.BusEvent event) {
        if ("PromotionDetail".equals(event.getType())&&event.getData()!=null) {
           // String.valueOf accepts either an Integer or a numeric String as event data; parseInt
           // needs plain digits.
           int promotionId=Integer.parseInt(String.valueOf(event.getData()));
            PromotionDataDetailListFragment promotionDataFragment = PromotionDataDetailListFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("key_id", promotionId);
            promotionDataFragment.setArguments(bundle);
            // Pushed under the fragment's class name, so back returns to the promotion list
            // instead of closing the activity.
            fragmentHelper.beginTransaction().replace(view.getContainerId(), promotionDataFragment).addToBackStack(PromotionDataDetailListFragment.class.getName()).commit();

            view.setTitle(HtmlUtil.getString(R.string.my_promotion_detail));

        }
        else  if ("Activityfinish".equals(event.getType())) {
            onBackPressed();
        }
    }
}
