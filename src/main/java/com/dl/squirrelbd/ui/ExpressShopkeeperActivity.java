/*
 * Shows express notifications to the shopkeeper and lets the navigation bar's right button open
 * the express detail screen. The detail screen opens only if the shop already accepts express;
 * otherwise a dialog leads to shop settings. initView puts the notification fragment in the
 * container and installs the bar listener. Hosted fragments can call
 * replaceAddNotificationFragment to return to a fresh notification list, or setBaseTitle to
 * retitle the bar. The activity registers for sticky bus events while it is registered, but its
 * handler does nothing.
 */
package com.dl.squirrelbd.ui;

import android.content.Intent;
import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.TestConvenientShopkeeperBean;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.dialog.NoticeDialog;
import com.dl.squirrelbd.ui.fragment.ExpressNotificationFragment;
import com.dl.squirrelbd.ui.fragment.ExpressShopkeeperDetailFragment;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.ui.views.ValueCallback2;

public class ExpressShopkeeperActivity extends BasePresenterActivity<NaviBar>{

    private NoticeDialog tipsDialog = null;

    private ExpressNotificationFragment notificationFragment;

    /**
     * The right button id leads to the detail-or-tips choice. Any other id, such as the left
     * button's, is handled as a back press.
     */
    ValueCallback2<Integer> rightButtonListener =new ValueCallback2<Integer>() {

        @Override
        public void accept(Integer elem) {
            if (elem == R.id.navi_right_button) {
                showExpressDetailOrTips();
            } else {
                onBackPressed();
            }
        }
    };

    /**
     * Reads the logged-in user from the session on every tap. So a change to the express setting
     * made in shop settings takes effect on the next tap without restarting this screen.
     */
    private void showExpressDetailOrTips() {
        // 0 means the shop does not accept express yet
        if (UserSession.getInstance().getUser().getIsAcceptExpress() == 0) {
            showOpenExpressTips();
        } else {
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), ExpressShopkeeperDetailFragment.newInstance()).commit();
            presenter.setTitle(this.getResources().getString(R.string.func_convenient_store_title));
        }
    }

    /**
     * The dialog is kept in a field so that its own click handler can dismiss it before starting
     * ShopSettingActivty.
     */
    private void showOpenExpressTips() {
        tipsDialog = new NoticeDialog(ExpressShopkeeperActivity.this, getString(R.string.express_open_tips), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                Intent intent = new Intent(ExpressShopkeeperActivity.this, ShopSettingActivty.class);
                startActivity(intent);
            }
        });
        tipsDialog.show();
    }

    @Override
    protected void registerEvents() {
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    /**
     * Empty handler; a TestConvenientShopkeeperBean event changes nothing on this screen.
     */
    public void onEventMainThread(TestConvenientShopkeeperBean event) {
    }

    @Override
    protected void initView() {
        presenter.showRightButton(R.drawable.add_express);
        if (notificationFragment == null) {
            notificationFragment = ExpressNotificationFragment.newInstance();
        }
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), notificationFragment).commit();
        presenter.setListener(rightButtonListener);
        presenter.setTitle(this.getResources().getString(R.string.func_express_title));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    /**
     * Unlike initView, this always builds a new notification fragment instead of reusing the
     * stored one. It also sets the title back to the express title, undoing the title set by the
     * detail view.
     */
    public void replaceAddNotificationFragment() {
        notificationFragment = ExpressNotificationFragment.newInstance();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), notificationFragment).commit();
        presenter.setTitle(this.getResources().getString(R.string.func_express_title));
    }

    public void setBaseTitle(String s) {
        presenter.setTitle(s);
    }

}
