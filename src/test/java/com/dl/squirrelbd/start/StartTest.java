package com.dl.squirrelbd.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.SplashActivity;
import com.dl.squirrelbd.ui.WelcomeActivity;
import com.dl.squirrelbd.ui.dialog.UpdateDialog;
import com.dl.squirrelbd.util.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: welcome, first-run guide, auto-login, upgrade check, network toast. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunLeadsThroughTheGuideToTheMainScreenWithLoginOverIt() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        advance(2000);
        Activity splash = follow(welcome);
        assertTrue(splash instanceof SplashActivity);
        ViewPager pager = (ViewPager) splash.findViewById(R.id.splash_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        settle();
        click(splash, R.id.start_location_btn);
        assertTrue(CommonUtils.isGuideShown());
        Activity main = follow(splash);
        assertTrue(main instanceof MainActivity);
        assertTrue(follow(main) instanceof LoginActivity);
    }

    @Test
    public void storedCredentialsLogInAutomaticallyAtTheNextStart() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_name_edittext, "13800000001");
        type(login, R.id.login_pwd_edittext, "123456");
        ((CheckBox) login.findViewById(R.id.auto_login_checkbox)).setChecked(true);
        click(login, R.id.login_btn);
        waitUntil(() -> login.isFinishing());
        CommonUtils.setGuideShown(true);
        forgetSession();

        WelcomeActivity welcome = launch(WelcomeActivity.class);
        waitUntil(() -> UserSession.getInstance().isLoggedIn());
        advance(2000);
        Activity main = follow(welcome);
        assertTrue(main instanceof MainActivity);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next == null || !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void upgradeCheckOffersOnlyANewerVersion() throws Exception {
        CommonUtils.setGuideShown(true);
        launch(MainActivity.class);
        settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        backend.data.with("upgrade").put("version", "2.0").put("description", "新版本2.0");
        launch(MainActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void losingTheConnectionInFrontShowsTheNetworkToast() throws Exception {
        launch(LoginActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_err), latestToast());
    }

    /** A new process: the session held in memory is gone, what was stored stays. */
    private static void forgetSession() throws Exception {
        setStatic(UserSession.class, "instance", new UserSession());
    }
}
