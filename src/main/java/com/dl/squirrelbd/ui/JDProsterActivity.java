/*
 * Shows a JDProsterFragment for the product id in the launching intent and titles the presenter
 * from the intent's "key_object" string. It also refreshes the presenter whenever an
 * "uploadStatus" bus event arrives.
 */
package com.dl.squirrelbd.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dl.squirrelbd.ui.event.EventMessages;
import com.dl.squirrelbd.ui.presenter.ActionListener;
import com.dl.squirrelbd.ui.presenter.ProsterPresenter;
import com.dl.squirrelbd.ui.fragment.JDProsterFragment;
import com.dl.squirrelbd.util.ToastUtils;

public class JDProsterActivity extends BasePresenterActivity<ProsterPresenter> {
    /**
     * Given to the presenter in initView so that its back action mirrors the system back key.
     */
    ActionListener<Integer> backCallback = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer value) {
            onBackPressed();
        }
    };

    @Override
    protected void registerEvents() {
        // Sticky registration lets a BusEvent posted before this activity subscribed still reach
        // onEventMainThread.
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        // -11 marks a missing id extra
        int productId = intent.getIntExtra("key_id", -11);
        if (productId == -11) {
            ToastUtils.showLongToast("数据传递错误");
            // Without an id the activity closes after the toast, so neither the fragment nor the
            // presenter's listener and title are set up.
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("key_id", productId);
            JDProsterFragment fragment = JDProsterFragment.newInstance();
            fragment.setArguments(bundle);

            fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();

            presenter.setOnBackListener(backCallback);
            presenter.setTitle(intent.getStringExtra("key_object"));
        }

    }


    @Override
    protected Class<ProsterPresenter> getPresenterClass() {
        return ProsterPresenter.class;
    }


    public void onEventMainThread(EventMessages.BusEvent event) {
        // Other event types are ignored; comparing against the constant first means a null type
        // does not throw.
        if("uploadStatus".equals(event.getType())){
            presenter.refresh();
        }
    }


}
