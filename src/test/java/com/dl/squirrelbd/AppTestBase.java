package com.dl.squirrelbd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dl.squirrelbd.server.Backend;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.dl.squirrelbd.app.ForegroundTracker;
import com.dl.squirrelbd.network.NetworkClient;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.fragment.ProgressFragment;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.ProvinceDataManager;
import com.dl.squirrelbd.util.TokenUtil;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend replacement runs on a free port (started before the app's
 * classes read its address), its state is seeded again and the app's process-wide state is cleared
 * before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void resetBackend() throws Exception {
        backend.reset();
    }

    /** Clears the process-wide state of the app, as a new process would have it. */
    @After
    public void resetApp() throws Exception {
        // Replies still on their way belong to this test: they are not delivered into the next.
        Field queue = NetworkClient.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        ((RequestQueue) queue.get(NetworkClient.getInstance())).cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        setStatic(UserSession.class, "instance", new UserSession());
        setStatic(JsonPreferences.class, "instance", null);
        setStatic(ProvinceDataManager.class, "instance", null);
        setStatic(ForegroundTracker.class, "instance", null);
        setStatic(ProgressFragment.class, "instance", new ProgressFragment());
        setStatic(ProgressFragment.class, "isShowing", false);
        setStatic(EventBus.class, "defaultInstance", null);
        TokenUtil.setPrefix(null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Lets queued work and replies settle for a short while. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the activity the given one started last, as Android would. */
    protected static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started", next != null);
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    protected static Activity follow() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity was started", next != null);
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + activity.getResources().getResourceEntryName(id), view != null);
        view.performClick();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every visible text on the activity's screen, one per line. */
    protected static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Logs the shop in through the login screen, as a user does. */
    protected static void login() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_name_edittext, "13800000001");
        type(login, R.id.login_pwd_edittext, "123456");
        click(login, R.id.login_btn);
        waitUntil(() -> login.isFinishing());
    }

    /** Types the digits on the password popup's keyboard, once it shows. */
    protected static void enterPassword(String digits) throws Exception {
        waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
        keyIn(latestPopup().getContentView(), digits);
    }

    /** Presses the digits on a NumKeyboard (the popup's or a screen's). */
    protected static void keyIn(View root, String digits) {
        View keyboard = root.findViewById(R.id.pop_num_keyboard);
        for (char digit : digits.toCharArray()) {
            keyboard.findViewWithTag(digit - '0').performClick();
        }
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static void assertMoney(String expected, JsonNode actual) {
        assertEquals(0, new BigDecimal(expected).compareTo(actual.decimalValue()));
    }
}
