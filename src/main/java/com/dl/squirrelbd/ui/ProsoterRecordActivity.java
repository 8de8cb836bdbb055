/*
 * Shows a ProsterRecordFragment under a fixed title. The back callback pops a back-stack entry if
 * one exists and otherwise finishes the activity.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.ui.event.EventMessages;
import com.dl.squirrelbd.ui.presenter.ActionListener;
import com.dl.squirrelbd.ui.presenter.ProsterPresenter;
import com.dl.squirrelbd.ui.fragment.ProsterRecordFragment;

public class ProsoterRecordActivity extends BasePresenterActivity<ProsterPresenter> {



    /**
     * Finishing directly on an empty stack closes the activity without relying on the system back
     * handling.
     */
    ActionListener<Integer> backCallback = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer value) {
            if (fragmentManager.getBackStackEntryCount() == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    };

    @Override
    protected void registerEvents() {
        // Subscription is sticky, so a BusEvent posted before this activity existed can still
        // reach onEventMainThread.
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    @Override
    protected void initView() {
        ProsterRecordFragment fragment = ProsterRecordFragment.newInstance();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
        presenter.setOnBackListener(backCallback);
        presenter.setTitle("海报扫描下单明细");
    }

    @Override
    protected Class<ProsterPresenter> getPresenterClass() {
        return ProsterPresenter.class;
    }


    public void onEventMainThread(EventMessages.BusEvent event) {
        if (event instanceof EventMessages.BusEventSubtype) {

        }
    }

    /**
     * Lets code holding this activity replace the fixed title set in initView through the
     * presenter.
     */
    public void setBaseTitle(String title){
        presenter.setTitle(title);
    }

}
