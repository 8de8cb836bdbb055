package com.dl.squirrelbd.orders;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.OrderDetailActivity;
import com.dl.squirrelbd.util.CommonUtils;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's own purchase orders, the Orders tab's first page, their detail and returns. */
public class MallOrderTest extends OrdersTab {

    private static MainActivity openMallOrders() throws Exception {
        MainActivity main = openOrders("进货订单");
        waitUntil(() -> row(list(main, R.id.mall_order_list), "合计：¥2198.00") != null);
        return main;
    }

    @Test
    public void rowButtonsCancelRefundConfirmReceiptAndDelete() throws Exception {
        ListView list = list(openMallOrders(), R.id.mall_order_list);

        tap(row(list, "合计：¥809.00"), "取消订单");
        confirm();
        waitUntil(() -> "取消成功".equals(latestToast()));
        assertEquals(4, record("orders", "SO20260905005").path("status").asInt());

        tap(row(list, "合计：¥124.40"), "申请退款");
        waitUntil(() -> "退款申请已提交".equals(latestToast()));
        assertEquals(11, record("orders", "SO20260903003").path("status").asInt());

        tap(row(list, "合计：¥260.00"), "确认收货");
        confirm();
        waitUntil(() -> "已确认收货".equals(latestToast()));
        assertEquals(2, record("orders", "SO20260902002").path("status").asInt());
        assertEquals(2, record("orders", "SO20260902002").path("productItemList").get(0).path("status").asInt());

        tap(row(list, "合计：¥96.00"), "删除订单");
        confirm();
        waitUntil(() -> record("orders", "SO20260904004") == null);
        settle();

        String shown = text(list);
        assertTrue(shown, shown.contains("小米授权专营\n已取消\nRedmi Note 13 8GB+256GB\n¥799.00\n×1\n合计：¥809.00\n2026-09-05 00:00:00\n删除订单\n"));
        assertTrue(shown, shown.contains("上海粮油批发\n退款中\n金龙鱼大米 5kg\n¥39.80\n×3\n合计：¥124.40\n2026-09-03 00:00:00\n松鼠帮帮自营"));
        assertTrue(shown, shown.contains("松鼠帮帮自营\n已完成\n可口可乐 330ml*24罐\n¥52.00\n×5\n申请退货\n合计：¥260.00"));
        assertFalse(shown, shown.contains("农夫山泉"));
    }

    @Test
    public void completedProductIsReturnedFromTheOrderDetail() throws Exception {
        MainActivity main = openMallOrders();
        ListView list = list(main, R.id.mall_order_list);
        tap(list, "华为畅享 60 4G 128GB");
        Activity detail = follow(main);
        assertTrue(detail instanceof OrderDetailActivity);
        settle();
        String shown = screenText(detail);
        assertTrue(shown, shown.contains("订单详情"));
        assertTrue(shown, shown.contains("订单号：SO20260901001"));
        assertTrue(shown, shown.contains("顺丰速运"));
        assertTrue(shown, shown.contains("王小明\n13800000001\n上海市黄浦区南京东路100号"));

        tap(row((ListView) detail.findViewById(R.id.lv_order_list), "华为畅享 60 4G 128GB"), "申请退货");
        Intent request = shadowOf(detail).peekNextStartedActivity();
        Activity returns = follow(detail);
        settle();
        assertTrue(screenText(returns).contains("申请退货"));
        type(returns, R.id.et_goods_count, "1");
        type(returns, R.id.et_reason, "屏幕有划痕");
        click(returns, R.id.bt_order_return_commit);
        waitUntil(returns::isFinishing);
        assertEquals("退货申请已提交", latestToast());
        JsonNode product = record("orders", "SO20260901001").path("productItemList").get(0);
        assertEquals(11, product.path("status").asInt());
        assertEquals("屏幕有划痕", product.path("returnReason").asText());

        shadowOf(detail).receiveResult(request, shadowOf(returns).getResultCode(), shadowOf(returns).getResultIntent());
        settle();
        assertTrue(screenText(detail).contains("华为畅享 60 4G 128GB\n¥999.00\n×2\n手机钢化膜（通用）\n¥20.00\n×10\n申请退货\n"));
    }

    @Test
    public void actionsOnlyWhereTheStatusAllowsThem() throws Exception {
        MainActivity main = openMallOrders();
        ListView list = list(main, R.id.mall_order_list);
        // a completed order offers no order buttons, only returns of its products
        assertEquals("合计：¥2198.00\n2026-09-01 00:00:00\n", text(row(list, "合计：¥2198.00")));

        // paid meanwhile: the cancel is refused and the order keeps its status
        record("orders", "SO20260905005").put("status", 10);
        tap(row(list, "合计：¥809.00"), "取消订单");
        confirm();
        waitUntil(() -> "只有待付款的订单可以取消".equals(latestToast()));
        assertEquals(10, record("orders", "SO20260905005").path("status").asInt());
        assertTrue(text(list).contains("小米授权专营\n待付款\n"));

        // a return asks for a count within the purchase and a reason
        tap(row(list, "手机钢化膜（通用）"), "申请退货");
        Activity returns = follow(main);
        settle();
        type(returns, R.id.et_goods_count, "0");
        type(returns, R.id.et_reason, "不需要了");
        click(returns, R.id.bt_order_return_commit);
        assertEquals("退货数量不能超过购买数量", latestToast());
        type(returns, R.id.et_goods_count, "11");
        click(returns, R.id.bt_order_return_commit);
        waitUntil(() -> "退货数量不能超过购买数量（最多10件）".equals(latestToast()));
        assertFalse(returns.isFinishing());
        assertEquals(2, record("orders", "SO20260901001").path("productItemList").get(1).path("status").asInt());
    }


    @Test
    public void leavingTheMainScreenOnTheOrdersTabDoesNotCrash() throws Exception {
        CommonUtils.setGuideShown(true);
        login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.order_radio);
        settle();
        main.pause().stop().destroy();
        settle();
        assertTrue(main.get().isDestroyed());
    }

    @Test
    public void deletingFromTheDetailClosesIt() throws Exception {
        MainActivity main = openMallOrders();
        tap(list(main, R.id.mall_order_list), "农夫山泉 550ml*24瓶");
        Activity detail = follow(main);
        settle();
        tap(detail.findViewById(R.id.lv_order_list), "删除订单");
        confirm();
        waitUntil(detail::isFinishing);
        assertEquals("删除成功", latestToast());
        assertTrue(record("orders", "SO20260904004") == null);
    }

    @Test
    public void leavingTheDetailBeforeTheReplyShowsNoError() throws Exception {
        MainActivity main = openMallOrders();
        tap(list(main, R.id.mall_order_list), "Redmi Note 13 8GB+256GB");
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        settle();
        tap(detail.get().findViewById(R.id.lv_order_list), "取消订单");
        // the reply is held back until the screen is gone
        synchronized (backend) {
            confirm();
            detail.pause().stop().destroy();
        }
        waitUntil(() -> record("orders", "SO20260905005").path("status").asInt() == 4);
        settle();
        assertFalse("cast data error".equals(latestToast()));
    }
}
