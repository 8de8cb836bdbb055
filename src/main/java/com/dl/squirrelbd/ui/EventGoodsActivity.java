/*
 * Shows an event goods fragment under a navigation bar and passes it the event id this screen was
 * started with. Any navigation bar callback closes the screen.
 */
package com.dl.squirrelbd.ui;

import android.os.Bundle;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.fragment.EventGoodsFragment;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.ToastUtils;

public class EventGoodsActivity extends BasePresenterActivity<NaviBar>{

    EventGoodsFragment goodsFragment = null;

    /**
     * Finishes the activity for every navigation bar callback, whatever id it carries.
     */
    ValueCallback2<Integer> finishListener =  new ValueCallback2<Integer>() {

        @Override
        public void accept(Integer elem) {
            finish();
        }
    };

    @Override
    protected void initView() {
        presenter.setListener(finishListener);
        presenter.setTitle(getResources().getString(R.string.purchasing_title));

        // -1 is the default when the extra is absent, so it marks a missing id. In that case an
        // error toast is shown and no fragment is placed in the container.
        int eventID = getIntent().getIntExtra("event_id", -1);

        if (eventID == -1) {
            ToastUtils.showLongToast(OrderStatusUtils.getString(R.string.args_error));
        } else {
            Bundle b = new Bundle();
            b.putInt("event_id", eventID);

            // The fragment is created once per activity instance and then reused. Its arguments
            // are replaced before each replace transaction.
            if (goodsFragment == null) {
                goodsFragment = EventGoodsFragment.newInstance();
            }
            goodsFragment.setArguments(b);
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), goodsFragment).commit();
        }
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

}
