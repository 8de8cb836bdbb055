package com.dl.squirrelbd.account;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.CryptoUtil;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.TokenUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in, the register page, and the refusals of the login form. */
public class LoginTest extends AppTestBase {

    /** The main screen opens login when nobody is logged in, as the app starts. */
    private static LoginActivity openLogin() throws Exception {
        CommonUtils.setGuideShown(true);
        Activity login = follow(launch(MainActivity.class));
        assertTrue(login instanceof LoginActivity);
        return (LoginActivity) login;
    }

    @Test
    public void loginStoresSessionCityAndRememberedName() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.login_name_edittext, "13800000001");
        type(login, R.id.login_pwd_edittext, "123456");
        ((CheckBox) login.findViewById(R.id.auto_login_checkbox)).setChecked(true);
        click(login, R.id.login_btn);
        waitUntil(() -> login.isFinishing());

        UserSession session = UserSession.getInstance();
        assertTrue(session.isLoggedIn());
        assertEquals("小明便利店", session.getUser().getShopName());
        assertEquals("310100", session.getCity().getCode());
        assertEquals("10001", backend.sessions.get(TokenUtil.generateToken()));
        JsonPreferences prefs = JsonPreferences.getInstance("squirrel_cvs", 0);
        assertEquals("13800000001", new String(CryptoUtil.decodeBase64(prefs.getObject("cvs_name", String.class))));
        assertEquals("123456", new String(CryptoUtil.decodeBase64(prefs.getObject("cvs_password", String.class))));
        assertEquals(Boolean.TRUE, prefs.getObject("cvs_auto_login", Boolean.class));

        // The next login screen offers the remembered name.
        LoginActivity again = launch(LoginActivity.class);
        assertTrue(screenText(again).contains("13800000001"));
    }

    @Test
    public void registerPageOpensFromLoginAndItsBackButtonReturns() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.regist_textview);
        settle();
        assertTrue(screenText(login).contains("注册功能暂未开放"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.navi_left_button).getVisibility());

        click(login, R.id.navi_left_button);
        settle();
        assertFalse(login.isFinishing());
        assertTrue(screenText(login).contains("自动登录"));
        assertFalse(screenText(login).contains("注册功能暂未开放"));
        assertEquals(View.GONE, login.findViewById(R.id.navi_left_button).getVisibility());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheBackendsMessage() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.login_name_edittext, "13800000001");
        type(login, R.id.login_pwd_edittext, "654321");
        click(login, R.id.login_btn);
        waitUntil(() -> "用户名或密码错误".equals(latestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(backend.sessions.isEmpty());
    }

    @Test
    public void emptyNameOrPasswordIsRefusedOnScreen() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.login_btn);
        assertEquals("请输入用户名", latestToast());
        type(login, R.id.login_name_edittext, "13800000001");
        click(login, R.id.login_btn);
        assertEquals("请输入密码", latestToast());
        settle();
        assertTrue(backend.sessions.isEmpty());
    }
}
