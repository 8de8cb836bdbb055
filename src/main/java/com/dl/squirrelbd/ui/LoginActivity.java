/*
 * Hosts the login and registration fragments under a navigation bar, and tells JPush of resume and
 * pause alongside bus registration. Order payloads from the bus drive the screen: a NamedPayload
 * closes it, and a LabelPayload pushes the registration fragment onto the back stack. The bar's
 * back callback undoes that push, or closes the screen when nothing was pushed. handleBackPressed
 * always returns true.
 */
package com.dl.squirrelbd.ui;

import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.LoginFragment;
import com.dl.squirrelbd.ui.fragment.RegisteFragment;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.ui.views.ValueCallback2;

public class LoginActivity extends BasePresenterActivity<NaviBar>{

    @Override
    protected void registerEvents() {
        eventBus.registerSticky(this);
        JPushInterface.onResume(getApplicationContext());
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
        JPushInterface.onPause(getApplicationContext());
    }

    /**
     * An empty back stack means only the login fragment is showing, so the screen closes.
     * Otherwise the registration screen is popped and the login title restored.
     */
    ValueCallback2<Integer> backListener =  new ValueCallback2<Integer>() {

        @Override
        public void accept(Integer elem) {
            if(fragmentManager.getBackStackEntryCount() == 0){
                closeLogin();
            }else{
                fragmentManager.popBackStack();
                presenter.hideLeftButton();
                presenter.setTitle(getResources().getString(R.string.login_title));
            }
        }
    };


    private void closeLogin() {
        finish();
    }


    @Override
    protected void initView() {
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), LoginFragment.newInstance()).commit();
        presenter.hideLeftButton();
        presenter.setListener(backListener);
        presenter.setTitle(getResources().getString(R.string.login_title));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    /**
     * Always returns true, which reports the back press as handled. Leaving the screen goes
     * through the bar callback or a NamedPayload instead.
     */
    @Override
    public boolean handleBackPressed() {
        return true;
    }

    public void onEventMainThread(OrderPayloads.Payload event) {
        if (event instanceof OrderPayloads.NamedPayload) {
            closeLogin();
        } else if (event instanceof OrderPayloads.LabelPayload) {
            // The registration fragment goes on the back stack so that the back callback's
            // popBackStack returns to login. The left button is made visible through findViewById
            // here and is hidden again through presenter.hideLeftButton on pop.
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), RegisteFragment.newInstance()).addToBackStack(RegisteFragment.class.getName()).commit();
            findViewById(R.id.navi_left_button).setVisibility(View.VISIBLE);
            presenter.setTitle(getResources().getString(R.string.registe_title));
        }
    }
}
