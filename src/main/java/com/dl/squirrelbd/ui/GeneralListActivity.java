/*
 * Shows the event list fragment under a navigation bar titled for events. Any navigation bar
 * callback finishes the screen.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.fragment.EventListFragment;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.ui.views.ValueCallback2;

public class GeneralListActivity extends BasePresenterActivity<NaviBar>{

    EventListFragment eventListFragment = null;

    ValueCallback2<Integer> finishListener =  new ValueCallback2<Integer>() {

        @Override
        public void accept(Integer elem) {
            finish();
        }
    };

    @Override
    protected void initView() {
        presenter.setListener(finishListener);
        presenter.setTitle(getResources().getString(R.string.marvellous_event_title));
        // The fragment is kept in a field. A repeated initView on the same instance therefore
        // reattaches the same fragment instead of building a new one.
        if (eventListFragment == null) {
            eventListFragment = EventListFragment.newInstance();
        }
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), eventListFragment).commit();
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

}
