package com.dl.squirrelbd.otherversion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.JDProsterActivity;
import com.dl.squirrelbd.ui.MyPromotionNewActivity;
import com.dl.squirrelbd.ui.ProsoterRecordActivity;
import com.dl.squirrelbd.ui.ProsterDetailAndBuyGoodsActivity;
import com.dl.squirrelbd.ui.fragment.OrderProsterFragment;
import com.dl.squirrelbd.ui.fragment.ProsterDetailAndBuyGoodsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's poster promotions, the orders customers placed through its posters, and the
 * shop's own poster orders.
 */
public class PosterRecordTest extends AppTestBase {

    /** A row of the list that shows the text. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder shown = new StringBuilder();
            collectText(list.getChildAt(i), shown);
            if (shown.toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView && view.isShown()) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** A fragment nothing in the app hosts, placed in the container of the given screen. */
    private static void attach(FragmentActivity screen, int container, Fragment fragment) throws Exception {
        screen.getSupportFragmentManager().beginTransaction().replace(container, fragment).commit();
        settle();
    }

    @Test
    public void posterPromotionsShowTheirStateAndLeadToTheRecords() throws Exception {
        login();
        Activity screen = launch(MyPromotionNewActivity.class);
        ((ViewPager) screen.findViewById(R.id.promotion_viewpager)).setCurrentItem(1);
        waitUntil(() -> screenText(screen).contains("元宵汤圆海报"));
        ListView list = (ListView) screen.findViewById(R.id.promotion_proster_list);
        assertTrue(screenText(row(list, "中秋月饼海报")).contains("审核通过"));
        assertTrue(screenText(row(list, "京东家电海报推广")).contains("未上传"));
        // A campaign the shop has not joined is not among its promotions.
        assertFalse(screenText(screen).contains("夏日饮品海报季"));

        // The photos sent from the upload screen show on the campaign's row.
        View row = row(list, "京东家电海报推广");
        list.performItemClick(row, list.getPositionForView(row), 0);
        ShadowActivity.IntentForResult upload = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(JDProsterActivity.class.getName(), upload.intent.getComponent().getClassName());
        assertEquals(902, upload.intent.getIntExtra("key_id", 0));
        shadowOf(screen).receiveResult(upload.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_id", 902).putExtra("key_object", "审核中"));
        settle();
        assertTrue(screenText(row(list, "京东家电海报推广")).contains("审核中"));

        click(screen, R.id.view_record);
        Activity records = follow(screen);
        assertTrue(records instanceof ProsoterRecordActivity);
        waitUntil(() -> screenText(records).contains("广式月饼礼盒"));
        String shown = screenText(records);
        assertTrue(shown.contains("海报扫描下单明细"));
        assertTrue(shown.contains("苏式月饼礼盒"));
        assertTrue(shown.contains("实付：176.00元 奖励：8.80元"));
        assertEquals(2, backend.data.path("placardOrders").size());
    }

    @Test
    public void posterOrdersAreReceivedAndCancelled() throws Exception {
        login();
        // Nothing in the app hosts the shop's poster order list: it is placed in a plain screen.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        attach(screen, android.R.id.content, OrderProsterFragment.newInstance());
        waitUntil(() -> screenText(screen).contains("订单号：HB20260002"));
        ListView list = (ListView) screen.findViewById(R.id.proster_order_listview);

        row(list, "HB20260001").findViewById(R.id.poster_order_confirm_button).performClick();
        waitUntil(() -> screenText(row(list, "HB20260001")).contains("已收货"));
        assertEquals(4, backend.data.at("/posterOrders/0/statusId").asInt());
        assertFalse(row(list, "HB20260001").findViewById(R.id.poster_order_confirm_button).isShown());

        row(list, "HB20260002").findViewById(R.id.poster_order_cancel_button).performClick();
        waitUntil(() -> screenText(row(list, "HB20260002")).contains("已取消"));
        assertEquals(5, backend.data.at("/posterOrders/1/statusId").asInt());
        // Its campaign may be joined again.
        assertEquals(1, backend.data.at("/promotions/5/applyPlacardStatus").asInt());
    }

    @Test
    public void emptyRecordsSayTheyAreEmpty() throws Exception {
        login();
        backend.data.putArray("placardOrders");
        backend.data.putArray("posterOrders");
        Activity records = launch(ProsoterRecordActivity.class);
        waitUntil(() -> shown(records, R.id.proster_order_empty_text));

        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        attach(screen, android.R.id.content, OrderProsterFragment.newInstance());
        waitUntil(() -> shown(screen, R.id.proster_order_empty_text));
    }

    @Test
    public void campaignDetailShowsThePromotionPages() throws Exception {
        login();
        // Hosted nowhere; it bears the campaign screen's name, whose container takes it here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProsterDetailAndBuyGoodsActivity.class);
        intent.putExtra("key_id", 903);
        FragmentActivity screen = launch(ProsterDetailAndBuyGoodsActivity.class, intent);
        Fragment detail = ProsterDetailAndBuyGoodsFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt("key_id", 903);
        detail.setArguments(args);
        attach(screen, R.id.base_container, detail);
        // The pages come once the campaign's promotion data has been answered.
        waitUntil(() -> screenText(screen).contains("海报推广"));
        assertTrue(screenText(screen).contains("推广数据"));
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    private static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        return text.toString();
    }
}
