/*
 * Hosts the password change fragment and leaves the screen when the bus reports the change is
 * done. initView shows the fragment under the password title. onEventMainThread, live while the
 * sticky registration lasts, calls onBackPressed on a "PasswordModify" payload, the same route the
 * back button takes.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.PasswordFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

public class PasswordActivity extends BasePresenterActivity<NaviBar> {
    //返回按钮事件
    Callback<Integer> backListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            onBackPressed();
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
            .replace(presenter.getContainerId(), PasswordFragment.newInstance())
            .commit();
        presenter.setListener(backListener);
        presenter.setTitle(getResources().getString(R.string.me_password_text));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    /**
     * Payloads with any other key are ignored.
     */
    public void onEventMainThread(OrderPayloads.Payload payload){
        if("PasswordModify".equals(payload.getKey())){
            onBackPressed();
        }
    }
}
