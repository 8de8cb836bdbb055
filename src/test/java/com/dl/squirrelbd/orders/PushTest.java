package com.dl.squirrelbd.orders;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.AddCostActivity;
import com.dl.squirrelbd.ui.ExpressShopkeeperActivity;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.OrderDetailActivity;
import com.dl.squirrelbd.ui.SystemMessageActivity;
import com.dl.squirrelbd.util.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B4: a push notification reaches jpush.PushReceiver as the broadcast JPush sends: received while
 * the app is in front it shows a toast; tapped while it is in the background it opens the screen
 * the message names.
 */
public class PushTest extends AppTestBase {

    private static void push(String action, String extra) throws Exception {
        Intent intent = new Intent(action);
        intent.addCategory("com.dl.squirrelbd");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        intent.putExtra(JPushInterface.EXTRA_ALERT, "您有一条新消息");
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        settle();
    }

    private static String order(int type, String id) {
        return "{\"notificationType\":1,\"notificationObject\":{\"orderType\":" + type + ",\"orderId\":\"" + id + "\"}}";
    }

    private static final String NOTICE = "{\"notificationType\":2,\"notificationObject\":{\"noticeId\":3,\"noticeType\":1}}";

    /** The main screen, logged in or not, then sent to the background (its task stays). */
    private static ActivityController<MainActivity> mainInBackground(boolean loggedIn) throws Exception {
        CommonUtils.setGuideShown(true);
        if (loggedIn) {
            login();
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        main.pause().stop();
        advance(600);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /**
     * Taps a notification and gives back the texts of the screen it opens, as Android starts it;
     * then the app goes to the background again.
     */
    private static String tap(String extra) throws Exception {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup();
        settle();
        String shown = screenText(detail.get());
        detail.pause().stop();
        advance(600);
        return shown;
    }

    private static Class<?> tapped(String extra) throws Exception {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void tappedOrderNotificationOpensTheOrderItNames() throws Exception {
        mainInBackground(true);
        String shown = tap(order(1, "SO20260902002"));
        assertTrue(shown, shown.contains("订单号：SO20260902002\n快递公司：圆通速递\n"));
        assertTrue(shown, shown.contains("松鼠帮帮自营\n已发货\n可口可乐 330ml*24罐\n"));
        assertTrue(tap(order(6, "CV20260904004")).contains("订单号：CV20260904004\n周先生\n"));
        assertTrue(tap(order(10, "4")).contains("申请单号：BD20260904004\n郑女士\n"));
        assertTrue(tap(order(11, "2")).contains("申请单号：JT20260905002\n黄浦区某某餐饮店\n"));
    }

    @Test
    public void tappedNotificationOpensMessagesParcelsTopUpOrTheOrdersTab() throws Exception {
        ActivityController<MainActivity> main = mainInBackground(true);
        assertEquals(SystemMessageActivity.class, tapped(NOTICE));
        assertEquals(ExpressShopkeeperActivity.class, tapped(order(7, "E1")));
        assertEquals(AddCostActivity.class, tapped(order(8, "A1")));
        assertEquals(AddCostActivity.class, tapped(order(9, "A2")));

        // any other order type brings the main screen back on its Orders tab
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, order(3, "X1"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main.restart().newIntent(next).resume();
        settle();
        assertNotNull(main.get().findViewById(R.id.order_viewpager));
        assertTrue(screenText(main.get()).contains("进货订单"));
    }

    @Test
    public void inFrontAndLoggedInTheNotificationIsAToast() throws Exception {
        ActivityController<MainActivity> main = mainInBackground(true);
        main.restart().resume();
        settle();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, order(6, "CV20260904004"));
        assertEquals("您有一条新消息", latestToast());
        ShadowToast.reset();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, NOTICE);
        assertEquals("您有一条新消息", latestToast());
        // in front a tap opens nothing: the toast was all
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, order(6, "CV20260904004"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loggedOutTapsOpenLoginAndShowNoToast() throws Exception {
        mainInBackground(false);
        assertEquals(LoginActivity.class, tapped(order(6, "CV20260904004")));
        assertEquals(LoginActivity.class, tapped(NOTICE));
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, NOTICE);
        assertNull(latestToast());
    }

    @Test
    public void tapWithNoRunningTaskStillOpensTheOrder() throws Exception {
        mainInBackground(true);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.emptyList());
        assertEquals(OrderDetailActivity.class, tapped(order(6, "CV20260904004")));
    }
}
