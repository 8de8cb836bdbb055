/*
 * Adds a cost entry through a chain of fragments that swap in one container. Each step is driven
 * by a sticky EventBus payload whose key picks the next screen: another payment activity, the bank
 * payment page, the card list, a chosen card, or a finished entry. Events are received only
 * between onResume and onPause, because the base class registers and unregisters there.
 */
package com.dl.squirrelbd.ui;

import android.content.Intent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.AddCostFragment;
import com.dl.squirrelbd.ui.fragment.BankCardsListFragment;
import com.dl.squirrelbd.ui.fragment.BankPaymentFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

public class AddCostActivity extends BasePresenterActivity<NaviBar> {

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
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), AddCostFragment.newInstance()).commit();
        presenter.setListener(backListener);
        presenter.setTitle(getResources().getString(R.string.func_add_cost_title));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    /**
     * The keys "cash" and "choose" add their page to the back stack, so back or the nav bar pops
     * it. An unknown key does nothing.
     */
    public void onEventMainThread(OrderPayloads.ContentPayload payload) {
        if ("other".equals(payload.getKey())) {
            Intent intent = new Intent(AddCostActivity.this, OtherPaymentActivity.class);
            intent.putExtra("payKey", OtherPaymentActivity.ShowLayout.ADDCOST);
            startActivity(intent);
        } else if ("cash".equals(payload.getKey())) {
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), BankPaymentFragment.newInstance()).addToBackStack(BankPaymentFragment.class.getName()).commit();
        } else if ("choose".equals(payload.getKey())) {
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), BankCardsListFragment.newInstance()).addToBackStack(BankCardsListFragment.class.getName()).commit();
        } else if ("bankcard_selected".equals(payload.getKey())) {
            // The card list is popped first. Then the selected card's data is posted again under
            // the key "get_bankcard", so the cost page can pick it up.
            onBackPressed();
            OrderPayloads.ContentPayload resultPayload = new OrderPayloads.ContentPayload("get_bankcard");
            resultPayload.setData(payload.getData());
            eventBus.post(resultPayload);
        } else if ("addcost_finish".equals(payload.getKey())) {
            // Pops the current page. The fresh AddCostFragment then replaces the container without
            // a back-stack entry, which resets the form to an empty start page.
            onBackPressed();
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), AddCostFragment.newInstance()).commit();
        }
    }

    /**
     * Nav-bar back action, where the Integer argument is ignored. It closes the screen when no
     * fragment is stacked, or pops the top one otherwise.
     */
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
}
