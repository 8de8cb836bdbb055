/*
 * Hosts the promotion list by putting one PromotionListFragment into the NaviBar container and
 * wiring the bar's button to close the screen or step back. The activity registers as a sticky
 * event subscriber. A payload keyed "promotionList" hands its data to that fragment, so initView
 * must have run before such a payload arrives.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.PromotionListFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

import java.util.List;

/**
 * 推粉
 */
public class PromotionActivity extends BasePresenterActivity<NaviBar> {

    private PromotionListFragment promotionListFragment = null;


    // NaviBar观察者
    Callback<Integer> naviListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            // With an empty back stack the activity finishes; otherwise the back path runs.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    };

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
        // The fragment is created once per activity instance, and a repeated initView reuses the
        // same object in the replace.
        if (promotionListFragment == null) {
            promotionListFragment = PromotionListFragment.newInstance();
        }
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), promotionListFragment).commit();
        presenter.setListener(naviListener);
        presenter.setTitle(getApplicationContext().getString(R.string.promotion_title));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }


    /**
     * Payloads with any other key are ignored; the data goes on as a raw List with no element
     * check.
     */
    public void onEventMainThread(OrderPayloads.Payload payload) {
        if ("promotionList".equals(payload.getKey())) {
            promotionListFragment.setPromotionList((List) payload.getData());
        }
    }
}
