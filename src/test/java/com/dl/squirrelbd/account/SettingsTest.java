package com.dl.squirrelbd.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.FeedbackActivty;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.SettingsActivity;
import com.dl.squirrelbd.ui.WebviewActivity;
import com.dl.squirrelbd.ui.dialog.ForceUpgradeDialog;
import com.dl.squirrelbd.ui.dialog.NoticeDialog;
import com.dl.squirrelbd.ui.dialog.UpdateDialog;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.JsonPreferences;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Settings screen: updates, feedback, about and help, service and push. */
public class SettingsTest extends AppTestBase {

    /** Logs in and opens Settings from the main screen's title-bar button. */
    private static Activity openSettings() throws Exception {
        CommonUtils.setGuideShown(true);
        login();
        MainActivity main = launch(MainActivity.class);
        settle();
        click(main, R.id.base_right_button);
        Activity settings = follow(main);
        assertTrue(settings instanceof SettingsActivity);
        return settings;
    }

    private static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void updateCheckSaysNoUpdateOrOffersTheDownload() throws Exception {
        Activity settings = openSettings();
        click(settings, R.id.ver_layout);
        waitUntil(() -> "当前已是最新版本".equals(latestToast()));

        backend.data.with("upgrade").put("version", "1.1").put("description", "新版本1.1");
        click(settings, R.id.ver_layout);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        clickDialog(R.id.notice_sure_button);
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(backend.baseUrl() + "/files/squirrelbd.apk", download.getDataString());
    }

    @Test
    public void forcedUpgradeClosesSettingsAndOpensTheDownload() throws Exception {
        Activity settings = openSettings();
        backend.data.with("upgrade").put("version", "2.0").put("isForceUpgrade", true);
        click(settings, R.id.ver_layout);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ForceUpgradeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickDialog(R.id.notice_update_button);
        assertTrue(settings.isFinishing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void feedbackIsKeptByTheBackend() throws Exception {
        Activity settings = openSettings();
        click(settings, R.id.feedback_layout);
        Activity feedback = follow(settings);
        assertTrue(feedback instanceof FeedbackActivty);
        type(feedback, R.id.problem_text, "进货单打不开");
        type(feedback, R.id.information_text, "wang@example.com");
        click(feedback, R.id.save_button);
        waitUntil(() -> feedback.isFinishing());
        assertEquals("提交成功，感谢您的反馈", latestToast());
        JsonNode qa = backend.data.get("feedback").get(0);
        assertEquals("进货单打不开", qa.path("qaDetails").asText());
        assertEquals("wang@example.com", qa.path("mail").asText());
        assertEquals("10001", qa.path("cvsId").asText());
    }

    @Test
    public void emptyFeedbackIsRefusedOnScreen() throws Exception {
        Activity settings = openSettings();
        click(settings, R.id.feedback_layout);
        Activity feedback = follow(settings);
        type(feedback, R.id.information_text, "wang@example.com");
        click(feedback, R.id.save_button);
        assertEquals("请填写您遇到的问题", latestToast());
        settle();
        assertFalse(feedback.isFinishing());
        assertEquals(0, backend.data.get("feedback").size());
    }

    @Test
    public void aboutAndHelpShowTheBackendsPages() throws Exception {
        Activity settings = openSettings();
        String[][] pages = {{"" + R.id.about_layout, "/qa/about.html", "关于我们"},
                {"" + R.id.help_layout, "/qa/qa.html", "帮助中心"}};
        for (String[] page : pages) {
            click(settings, Integer.parseInt(page[0]));
            Activity web = follow(settings);
            assertTrue(web instanceof WebviewActivity);
            assertTrue(screenText(web).startsWith(page[2]));
            String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
            assertEquals(backend.baseUrl() + page[1], url);
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(page[2]));
            }
        }
    }

    @Test
    public void customerServiceCallsAndPushSwitchIsStored() throws Exception {
        Activity settings = openSettings();
        click(settings, R.id.service_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoticeDialog);
        clickDialog(R.id.notice_sure_button);
        Intent call = shadowOf(settings).getNextStartedActivity();
        // the dialer, which needs no CALL_PHONE grant at run time
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
        assertFalse(dialog.isShowing());

        click(settings, R.id.pushnotify_checkbox);
        assertEquals(Boolean.TRUE, JsonPreferences.getInstance("squirrel_cvs", 0)
                .getObject("setting_pushnotify", Boolean.class));
        Activity again = launch(SettingsActivity.class);
        assertTrue(((CheckBox) again.findViewById(R.id.pushnotify_checkbox)).isChecked());
    }
}
