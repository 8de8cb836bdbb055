package com.dl.squirrelbd.orders;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.ImageDetailActivity;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Broadband and group-customer applications, the Orders tab's last two pages. */
public class ApplicationOrderTest extends OrdersTab {

    @Test
    public void broadbandApplicationsAreCancelledDeletedAndOpened() throws Exception {
        MainActivity main = openOrders("宽带");
        ListView list = list(main, R.id.broadband_apply_order_list);
        waitUntil(() -> row(list, "申请单号：BD20260901001") != null);

        tap(row(list, "申请单号：BD20260904004"), "取消申请");
        confirm();
        waitUntil(() -> "取消成功".equals(latestToast()));
        assertEquals("4", record("broadbandOrders", 4).path("applyStatus").asText());
        assertTrue(text(row(list, "申请单号：BD20260904004")).startsWith("申请单号：BD20260904004\n已取消\n"));

        tap(row(list, "申请单号：BD20260901001"), "删除");
        confirm();
        waitUntil(() -> record("broadbandOrders", 1) == null);

        tap(list, "申请单号：BD20260902002");
        Activity detail = follow(main);
        assertTrue(detail instanceof OrderDetailActivity);
        settle();
        String shown = screenText(detail);
        assertTrue(shown, shown.contains("审核未通过\n中国移动\n移动宽带 200M 包年\n¥960\n"));
        assertTrue(shown, shown.contains("刘女士\n13966667777\n上海市黄浦区人民公寓 5号楼 102室\n未通过原因\n身份证照片不清晰\n"));
        click(detail, R.id.broadband_order_handle_right);
        confirm();
        waitUntil(detail::isFinishing);
        assertEquals("删除成功", latestToast());
        assertNull(record("broadbandOrders", 2));
    }

    @Test
    public void groupCustomerApplicationIsCancelledAndItsIdPhotoShown() throws Exception {
        MainActivity main = openOrders("集团客户");
        ListView list = list(main, R.id.business_customer_order_list);
        waitUntil(() -> row(list, "JT20260901001") != null);

        tap(row(list, "JT20260905002"), "取消申请");
        confirm();
        waitUntil(() -> "取消成功".equals(latestToast()));
        assertEquals("4", record("businessCustomerOrders", 2).path("applyStatus").asText());
        assertTrue(text(row(list, "JT20260905002")).startsWith("JT20260905002\n已取消\n"));

        tap(list, "JT20260901001");
        Activity detail = follow(main);
        settle();
        assertTrue(screenText(detail).contains("申请单号：JT20260901001\n上海某某贸易有限公司\n02163334444\n"));
        click(detail, R.id.broadband_front_imageview);
        Activity photo = follow(detail);
        assertTrue(photo instanceof ImageDetailActivity);
        assertEquals(backend.baseUrl() + "/img/bc_front_1.png", photo.getIntent().getStringExtra("imageUrl"));
        ImageView image = (ImageView) ((ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0);
        waitUntil(() -> image.getDrawable() != null);
    }

    @Test
    public void onlyApplicationsStillCheckedAreCancelled() throws Exception {
        MainActivity main = openOrders("宽带");
        ListView list = list(main, R.id.broadband_apply_order_list);
        waitUntil(() -> row(list, "申请单号：BD20260901001") != null);
        // being carried out: nothing is offered
        assertTrue(text(row(list, "申请单号：BD20260903003")).endsWith("2026-09-03 09:30:00\n"));

        // checked meanwhile: the cancel is refused and the application keeps its status
        record("broadbandOrders", 4).put("applyStatus", "2");
        tap(row(list, "申请单号：BD20260904004"), "取消申请");
        confirm();
        waitUntil(() -> "只有审核中的申请可以取消".equals(latestToast()));
        assertEquals("2", record("broadbandOrders", 4).path("applyStatus").asText());
        assertTrue(text(row(list, "申请单号：BD20260904004")).startsWith("申请单号：BD20260904004\n审核中\n"));
    }

    @Test
    public void leavingTheDetailBeforeTheReplyShowsNoError() throws Exception {
        // a checked application is cancelled, then a settled one deleted
        leaveDetailsBeforeTheirReplies("宽带", R.id.broadband_apply_order_list, "broadbandOrders", "申请单号：", 4, 2);
        leaveDetailsBeforeTheirReplies("集团客户", R.id.business_customer_order_list, "businessCustomerOrders", "", 2, 1);
    }

    /** Each reply is held back until the application's detail screen is gone. */
    private static void leaveDetailsBeforeTheirReplies(String tab, int listId, String records, String label, int cancelled, int deleted) throws Exception {
        MainActivity main = openOrders(tab);
        ListView list = list(main, listId);
        String first = label + record(records, 1).path("applyCode").asText();
        waitUntil(() -> row(list, first) != null);
        for (int id : new int[]{cancelled, deleted}) {
            tap(list, label + record(records, id).path("applyCode").asText());
            ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            settle();
            synchronized (backend) {
                click(detail.get(), R.id.broadband_order_handle_right);
                confirm();
                detail.pause().stop().destroy();
            }
            waitUntil(() -> record(records, id) == null
                    || record(records, id).path("applyStatus").asText().equals("4"));
            settle();
            assertFalse("cast data error".equals(latestToast()));
        }
    }
}
