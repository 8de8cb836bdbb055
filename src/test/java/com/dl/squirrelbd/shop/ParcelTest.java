package com.dl.squirrelbd.shop;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.ExpressShopkeeperActivity;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.ShopSettingActivty;
import com.dl.squirrelbd.util.CommonUtils;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Parcel-arrival notices to customers: Home → 快递代收 (functional_seven); then its gates (login,
 * the shop's accepts-parcels setting) and the form's checks.
 */
public class ParcelTest extends AppTestBase {

    /** Logs in and opens the parcel notices from the Home tab, the list loaded. */
    private static Activity openParcels() throws Exception {
        CommonUtils.setGuideShown(true);
        login();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.functional_seven);
        Activity express = follow(main);
        waitUntil(() -> screenText(express).contains("SF1001"));
        // the list asks for its next page as it reaches its end
        settle();
        return express;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void fillNotice(Activity express, String mobile, String number, String company) {
        type(express, R.id.express_mobile_number_text, mobile);
        type(express, R.id.express_courier_number_text, number);
        type(express, R.id.express_name_text, company);
    }

    @Test
    public void noticeIsSentListedAndDeleted() throws Exception {
        backend.shop().put("isAcceptExpress", 1).put("expressPrice", 1.5);
        Activity express = openParcels();
        click(express, R.id.navi_right_button);
        settle();
        fillNotice(express, "13912345678", "YT-2002", "圆通速递");
        type(express, R.id.express_message_text, "明天下午来取");
        click(express, R.id.express_send_notification_button);
        waitUntil(() -> screenText(express).contains("快递代收\n收件人手机：\n13912345678\n圆通速递\nYT2002\n明天下午来取\n合计：¥1.50"));
        assertTrue(screenText(express).contains("SF1001"));
        JsonNode notice = backend.list("expressNotices").get(1);
        assertEquals("YT2002", notice.path("expressNumber").asText());
        assertEquals("小明便利店", notice.path("cvsName").asText());
        assertEquals(1.5, notice.path("price").asDouble(), 0);

        ListView list = (ListView) express.findViewById(R.id.express_notification_listview);
        list.getChildAt(0).findViewById(R.id.express_delete_order_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_sure_button).performClick();
        // the second delete is tapped before the first reply arrives
        list.getChildAt(1).findViewById(R.id.express_delete_order_button).performClick();
        waitUntil(() -> backend.list("expressNotices").size() == 1);
        settle();
        assertFalse(screenText(express).contains("YT2002"));
        assertEquals("SF1001", backend.list("expressNotices").get(0).path("expressNumber").asText());
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_sure_button).performClick();
        waitUntil(() -> backend.list("expressNotices").size() == 0);
        settle();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void noticesNeedLoginThenTheAcceptsParcelsSetting() throws Exception {
        CommonUtils.setGuideShown(true);
        login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // logged out from the Mine tab, the Home tab's parcels ask for the login first
        click(main, R.id.mine_radio);
        settle();
        click(main, R.id.me_exit_layout);
        click(main, R.id.home_radio);
        settle();
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.functional_seven);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login();
        controller.pause().resume();
        Activity express = follow(main);
        assertTrue(express instanceof ExpressShopkeeperActivity);
        waitUntil(() -> screenText(express).contains("SF1001"));
        settle();
        click(express, R.id.navi_right_button);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("您还未开通代收快递服务，是否前往店铺设置开通？", text(tips, R.id.notice_message_text));
        tips.findViewById(R.id.notice_sure_button).performClick();
        Activity setting = follow(express);
        assertTrue(setting instanceof ShopSettingActivty);
        click(setting, R.id.accept_express_checkbox);
        click(setting, R.id.save_button);
        waitUntil(() -> setting.isFinishing());
        assertEquals(1, backend.shop().path("isAcceptExpress").asInt());

        click(express, R.id.navi_right_button);
        settle();
        assertTrue(express.findViewById(R.id.express_send_notification_button).isShown());
    }

    @Test
    public void noticeFormRefusesMissingFields() throws Exception {
        backend.shop().put("isAcceptExpress", 1);
        Activity express = openParcels();
        click(express, R.id.navi_right_button);
        settle();
        click(express, R.id.express_send_notification_button);
        assertEquals("请输入手机号码", latestToast());
        fillNotice(express, "1391234", "", "");
        click(express, R.id.express_send_notification_button);
        assertEquals("手机号码格式不正确", latestToast());
        fillNotice(express, "13912345678", "", "");
        click(express, R.id.express_send_notification_button);
        assertEquals("快递单号不能为空", latestToast());
        fillNotice(express, "13912345678", "YT2002", "");
        click(express, R.id.express_send_notification_button);
        assertEquals("快递公司不能为空", latestToast());
        settle();
        assertEquals(1, backend.list("expressNotices").size());
        assertFalse(screenText(express).contains("SF1001"));
    }
}
