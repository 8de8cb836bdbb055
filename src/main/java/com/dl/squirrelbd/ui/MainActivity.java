/*
 * Main tabbed screen. A MainView presenter reports tab ids and the settings button to navListener,
 * which swaps the matching tab fragment into the container and sets the title. With no user logged
 * in, initView starts LoginActivity and sets loginPending. Each later registerEvents call with a
 * logged-in user then re-checks the tab, shows home after a pending login, applies an order-tab
 * request stored by onNewIntent, rebuilds the mine tab and shows the city name. initView also asks
 * the server for the app version and shows a normal or forced upgrade dialog when it differs. Back
 * exits only on a second press within two seconds.
 */
package com.dl.squirrelbd.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.City;
import com.dl.squirrelbd.bean.VersionResultInfo;
import com.dl.squirrelbd.netservice.BaseConfigureService;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.dialog.ForceUpgradeDialog;
import com.dl.squirrelbd.ui.dialog.UpdateDialog;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.BasePresenterFragment;
import com.dl.squirrelbd.ui.fragment.TabHomeFragment;
import com.dl.squirrelbd.ui.fragment.TabMineFragment;
import com.dl.squirrelbd.ui.fragment.TabOrderFragment;
import com.dl.squirrelbd.ui.fragment.TabShopTrolleyFragment;
import com.dl.squirrelbd.ui.views.MainView;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.ToastUtils;

public class MainActivity extends BasePresenterActivity<MainView> implements
        TabHomeFragment.HostCallback {
    /**
     * Millisecond timestamps for the double-press exit checks: one for back on this screen, one
     * for back on the forced upgrade dialog. Starting at 0 means the first press always shows the
     * toast.
     */
    private long lastBackPressTime = 0;
    private long lastExitClickTime = 0;

    private UpdateDialog normalUpdateDialog;
    private ForceUpgradeDialog forceUpgradeDialog;

    /**
     * currentTab is the tab last passed to switchTab and is re-checked silently on resume.
     * pendingTab is a tab id taken from onNewIntent, with 0 meaning none. loginPending stays true
     * from the login launch in initView until a registerEvents call finds a logged-in user.
     */
    private int currentTab = R.id.home_radio;
    private int pendingTab = 0;
    private boolean loginPending;

    /**
     * The id is stored as current even when it matches no case; then no fragment is built, and the
     * container and title stay unchanged. Each matching case creates a fresh fragment instance.
     */
    private void switchTab(int tabId) {
        this.currentTab = tabId;
        BasePresenterFragment fragment = null;
        switch (tabId) {

            case R.id.home_radio:
                fragment = TabHomeFragment.newInstance();
                presenter.setTitle(getResources().getString(R.string.home_button_title));
                break;
            case R.id.shopping_trolley_radio:
                fragment = TabShopTrolleyFragment.newInstance();
                presenter.setTitle(getResources().getString(R.string.shopping_trolley_button_title));
                break;
            case R.id.order_radio:
                fragment = TabOrderFragment.newInstance();
                presenter.setTitle(getResources().getString(R.string.order_button_title));
                break;
            case R.id.mine_radio:
                fragment = TabMineFragment.newInstance();
                presenter.setTitle(getResources().getString(R.string.me_title));
                break;
            default:
                break;
        }

        if (fragment != null) {
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
        }
    }

    private void showUpgradeDialog(final VersionResultInfo versionInfo) {
        // The forced dialog cannot be cancelled. Its button finishes this activity and opens the
        // download URL with ACTION_VIEW. Back presses on the dialog count toward a double-press
        // exit.
        if (versionInfo.isForceUpgrade()) {
            forceUpgradeDialog = new ForceUpgradeDialog(MainActivity.this, versionInfo.getDescription(),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            forceUpgradeDialog.dismiss();
                            finish();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(versionInfo.getDownloadUrl()));
                            startActivity(intent);
                        }
                    });
            forceUpgradeDialog.setCancelable(false);
            forceUpgradeDialog.show();
            forceUpgradeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the key-down of back is counted, so one press, which sends a down and
                    // an up, counts once. Every key returns true and is consumed, so keys never
                    // close the dialog.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        // For example, a first press at 10,000 ms stores that time. A second press
                        // at 11,500 ms differs by 1,500, not more than 2,000, so sticky events are
                        // cleared and the process exits. A second press at 12,500 ms would only
                        // show the toast again.
                        if ((System.currentTimeMillis() - lastExitClickTime) > 2000) {
                            ToastUtils.showShortToast(getString(R.string.click_again_out));
                            lastExitClickTime = System.currentTimeMillis();
                        } else {
                            eventBus.removeAllStickyEvents();
                            finish();
                            System.exit(0);
                        }
                    }
                    return true;
                }
            });
        } else {
            normalUpdateDialog = new UpdateDialog(MainActivity.this, versionInfo.getDescription(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            normalUpdateDialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(versionInfo.getDownloadUrl()));
                            startActivity(intent);
                        }
                    }
            );
            // The optional dialog relabels its buttons as ignore and update. The listener passed
            // in dismisses it and opens the download URL without finishing this screen.
            normalUpdateDialog.setCancelText(getString(R.string.ignore));
            normalUpdateDialog.setSureText(getString(R.string.update));
            normalUpdateDialog.show();
        }
    }

    ValueCallback2<Integer> navListener = new ValueCallback2<Integer>() {
        @Override
        public void accept(Integer elem) {
            // base_right_button opens settings; any other id is taken as a tab id and passed to
            // switchTab.
            if (elem == R.id.base_right_button) {
                openSettings();
            } else {
                switchTab(elem);
            }
        }
    };


    @Override
    protected void registerEvents() {
        eventBus.registerSticky(this);
        // Nothing tab-related runs while logged out. Returning from a login that did not complete
        // leaves the screen as it was.
        if (isLogin()) {
            presenter.checkTabSilently(currentTab);

            // Right after the login started by initView completes, the home fragment is shown once
            // and the flag is cleared.
            if (loginPending) {
                loginPending = false;
                showHome();
            } else {
                // Only an order-tab request is acted on and cleared. Any other nonzero id stays
                // stored until the next onNewIntent replaces it.
                if (pendingTab != 0 && pendingTab == R.id.order_radio) {
                    presenter.checkTabSilently(pendingTab);
                    switchTab(pendingTab);
                    pendingTab = 0;
                }

                // When the mine tab is current, it is recreated on every registerEvents call;
                // other tabs keep their existing fragment.
                if (currentTab == R.id.mine_radio) {
                    switchTab(currentTab);
                }
            }
            showCity();
        }

        JPushInterface.onResume(getApplicationContext());
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
        JPushInterface.onPause(getApplicationContext());
    }

    public void onEventMainThread(OrderPayloads.Payload payload) {
        // toHomePage checks the home radio through presenter.checkTab. The toMinePage_shopsettings
        // key is matched but does nothing.
        if ("toHomePage".equals(payload.getKey())) {
            presenter.checkTab(R.id.home_radio);
        } else if ("toMinePage_shopsettings".equals(payload.getKey())) {
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only stores the id, with 0 when the extra is missing. registerEvents applies it later,
        // once a user is logged in.
        pendingTab = intent.getIntExtra("luanch_radio_id", 0);

    }

    @Override
    protected void initView() {

        presenter.setListener(navListener);

        if (!isLogin()) {
            openLogin();
            loginPending = true;
        } else {
            showHome();
        }

        checkAppVersion();
    }

    @Override
    protected Class<MainView> getPresenterClass() {
        return MainView.class;
    }

    /**
     * Same two-second double-press rule as the forced upgrade dialog, but with a long toast; it
     * always returns true.
     */
    @Override
    public boolean handleBackPressed() {
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastUtils.showLongToast(getString(R.string.click_again_out));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            eventBus.removeAllStickyEvents();
            finish();
            System.exit(0);
        }
        return true;
    }

    public boolean isLogin() {
        return UserSession.getInstance().isLoggedIn();
    }


    public int getTab() {
        return currentTab;
    }

    /**
     * Shows home without changing currentTab, so currentTab can name another tab while home is
     * displayed.
     */
    private void showHome() {
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), TabHomeFragment.newInstance()).commit();
        presenter.setTitle(getResources().getString(R.string.home_button_title));
    }


    private void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Leaves the left button text unchanged when the session has no city.
     */
    private void showCity() {
        City city = UserSession.getInstance().getCity();
        if (city != null) {
            presenter.setLeftButtonText(city.getName());
        }
    }

    /**
     * Sends the installed versionName with the argument 1. If package info cannot be read, the
     * exception is printed and no check is made.
     */
    private void checkAppVersion() {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String currentVersion = info.versionName;
            final String versionName = currentVersion;
            BaseConfigureService.getInstance().getAppVersion(currentVersion, 1, new BaseNetService.NetServiceListener() {

                @Override
                public void successListener(Object obj) {
                    VersionResultInfo version = (VersionResultInfo) obj;
                    checkVersion(version);
                }

                public void checkVersion(VersionResultInfo version) {
                    // Plain string equality, so any difference prompts an upgrade, not only an
                    // older local version. For example, a local "1.2" against a server "1.2.0"
                    // shows the dialog.
                    if (!version.getVersion().equals(versionName)) {
                        showUpgradeDialog(version);
                    }
                }

                @Override
                public void errorListener(RespError error) {
                    // Network errors go to ToastUtils.ignoreMessage, and no dialog is shown.
                    ToastUtils.ignoreMessage("网络连接失败~");
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
