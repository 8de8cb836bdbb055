package com.dl.squirrelbd.account;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.PasswordActivity;
import com.dl.squirrelbd.ui.SelectCityActivity;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.TokenUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log out (and the Mine tab's shop info), change the password, choose the city. */
public class MineTest extends AppTestBase {

    /** Logs in, opens the main screen and its Mine tab, as the user does. */
    private static MainActivity openMineTab() throws Exception {
        CommonUtils.setGuideShown(true);
        login();
        MainActivity main = launch(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.mine_radio)).performClick();
        settle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheShopAndLogoutEndsTheSession() throws Exception {
        backend.data.put("balance", 88.5);
        MainActivity main = openMineTab();
        waitUntil(() -> "¥88.5".equals(text(main, R.id.store_amount)));
        assertEquals("小明便利店", text(main, R.id.me_shop_name));
        // the shop's region by name, once the areas have loaded
        waitUntil(() -> "上海市上海市黄浦区".equals(text(main, R.id.store_city)));

        click(main, R.id.me_exit_layout);
        assertTrue(follow(main) instanceof LoginActivity);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals("", TokenUtil.generateToken());
        waitUntil(() -> backend.sessions.isEmpty());
    }

    @Test
    public void changedPasswordWorksAtTheNextLogin() throws Exception {
        MainActivity main = openMineTab();
        click(main, R.id.me_password_layout);
        Activity password = follow(main);
        assertTrue(password instanceof PasswordActivity);
        type(password, R.id.register_oldpassword_edittext, "123456");
        type(password, R.id.register_password_edittext, "abc12345");
        type(password, R.id.register_password_again_edittext, "abc12345");
        click(password, R.id.save_button);
        waitUntil(() -> password.isFinishing());
        assertEquals("密码修改成功", latestToast());
        assertEquals("abc12345", backend.shop().path("password").asText());

        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_name_edittext, "13800000001");
        type(login, R.id.login_pwd_edittext, "abc12345");
        click(login, R.id.login_btn);
        waitUntil(() -> login.isFinishing());
    }

    @Test
    public void passwordFormRefusesWrongOldEmptyAndMismatchedFields() throws Exception {
        MainActivity main = openMineTab();
        click(main, R.id.me_password_layout);
        Activity password = follow(main);
        click(password, R.id.save_button);
        assertEquals("请输入旧密码", latestToast());
        type(password, R.id.register_oldpassword_edittext, "111111");
        type(password, R.id.register_password_edittext, "abc12345");
        click(password, R.id.save_button);
        assertEquals("请输入确认密码", latestToast());
        type(password, R.id.register_password_again_edittext, "abc99999");
        click(password, R.id.save_button);
        assertEquals("确认密码不正确，请重新输入", latestToast());

        type(password, R.id.register_password_again_edittext, "abc12345");
        click(password, R.id.save_button);
        waitUntil(() -> "原密码错误".equals(latestToast()));
        assertFalse(password.isFinishing());
        assertEquals("123456", backend.shop().path("password").asText());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenCityGoesIntoTheCityCodeOfLaterRequests() throws Exception {
        System.setProperty("baidu.location.city", "杭州市");
        System.setProperty("baidu.location.cityCode", "179");
        try {
            MainActivity main = openMineTab();
            click(main, R.id.me_city_layout);
            Activity city = follow(main);
            assertTrue(city instanceof SelectCityActivity);
            ListView list = (ListView) city.findViewById(R.id.city_list);
            advance(1000);
            // the located city, the two recommended ones, then all six
            waitUntil(() -> list.getAdapter().getCount() == 9);
            assertTrue(screenText(city).contains("你所在的城市\n杭州市"));

            list.performItemClick(null, 0, 0);
            assertTrue(city.isFinishing());
            assertEquals("330100", UserSession.getInstance().getCity().getCode());
            // the title bar's city button is as wide as the whole name
            Button cityButton = (Button) launch(MainActivity.class).findViewById(R.id.base_left_button);
            cityButton.measure(View.MeasureSpec.makeMeasureSpec(cityButton.getLayoutParams().width,
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            cityButton.layout(0, 0, cityButton.getMeasuredWidth(), cityButton.getMeasuredHeight());
            assertEquals("杭州市", cityButton.getText().toString());
            assertEquals(0, cityButton.getLayout().getEllipsisCount(0));
            ((RadioButton) main.findViewById(R.id.home_radio)).performClick();
            ((RadioButton) main.findViewById(R.id.mine_radio)).performClick();
            waitUntil(() -> "330100".equals(backend.lastCityCode));
        } finally {
            System.clearProperty("baidu.location.city");
            System.clearProperty("baidu.location.cityCode");
        }
    }

    @Test
    public void cityListIsKeptUntilTheServersTimestampChanges() throws Exception {
        MainActivity main = openMineTab();
        click(main, R.id.me_city_layout);
        ListView first = (ListView) follow(main).findViewById(R.id.city_list);
        waitUntil(() -> first.getAdapter().getCount() == 8);

        backend.data.withArray("cities").addObject().put("code", "320100").put("name", "南京市").put("isChoose", 0);
        click(main, R.id.me_city_layout);
        ListView cached = (ListView) follow(main).findViewById(R.id.city_list);
        waitUntil(() -> cached.getAdapter().getCount() == 8);

        backend.data.put("citiesTimestamp", 2);
        click(main, R.id.me_city_layout);
        ListView fresh = (ListView) follow(main).findViewById(R.id.city_list);
        waitUntil(() -> fresh.getAdapter().getCount() == 9);
    }
}
