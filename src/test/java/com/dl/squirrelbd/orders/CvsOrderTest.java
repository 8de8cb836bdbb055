package com.dl.squirrelbd.orders;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.UserOrderInfo;
import com.dl.squirrelbd.callback.OrderActionListener;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.OrderDetailActivity;
import com.dl.squirrelbd.ui.adapter.OrderUserItemAdapter;
import com.dl.squirrelbd.ui.fragment.OrderCvsDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customers' orders placed with the shop, the Orders tab's third page, and their detail. */
public class CvsOrderTest extends OrdersTab {

    @Test
    public void shopAcceptsDeletesAndOpensCustomersOrders() throws Exception {
        MainActivity main = openOrders("代销订单");
        ListView list = list(main, R.id.seller_order_list);
        waitUntil(() -> row(list, "合计：¥17.00") != null);

        tap(row(list, "合计：¥30.00"), "接单");
        waitUntil(() -> record("cvsOrders", "CV20260904004").path("status").asInt() == 103);
        settle();
        assertTrue(text(list).contains("周先生\n已接单\n请送到3号楼门卫\n"));

        tap(row(list, "合计：¥17.00"), "删除订单");
        confirm();
        waitUntil(() -> record("cvsOrders", "CV20260902002") == null);
        settle();
        assertFalse(text(list).contains("赵先生"));

        tap(list, "光明鲜牛奶 950ml");
        Activity detail = follow(main);
        assertTrue(detail instanceof OrderDetailActivity);
        settle();
        assertTrue(screenText(detail).contains("订单号：CV20260903003\n孙阿姨\n13933334444\n到店自提\n"));
    }

    @Test
    public void onlyNewOrdersAreAcceptedOrRejected() throws Exception {
        record("cvsOrders", "CV20260903003").put("status", 101);
        MainActivity main = openOrders("代销订单");
        ListView list = list(main, R.id.seller_order_list);
        waitUntil(() -> row(list, "合计：¥18.00") != null);

        tap(row(list, "合计：¥18.00"), "拒单");
        waitUntil(() -> record("cvsOrders", "CV20260903003").path("status").asInt() == 102);
        settle();
        assertTrue(text(list).contains("孙阿姨\n已拒单\n"));
        assertEquals("合计：¥18.00\n2026-09-03 01:00:00\n删除订单\n", text(row(list, "合计：¥18.00")));

        // cancelled by the customer meanwhile: accepting is refused
        record("cvsOrders", "CV20260904004").put("status", 106);
        tap(row(list, "合计：¥30.00"), "接单");
        waitUntil(() -> "该订单已处理".equals(latestToast()));
        assertEquals(106, record("cvsOrders", "CV20260904004").path("status").asInt());
        // a completed order may only be deleted
        assertEquals("合计：¥30.50\n2026-09-01 01:00:00\n删除订单\n", text(row(list, "合计：¥30.50")));
    }

    @Test
    public void customersOwnOrderRowReportsItsButton() throws Exception {
        Activity activity = launch(Activity.class);
        List<String> calls = new ArrayList<String>();
        OrderActionListener listener = (OrderActionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OrderActionListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + args[0]);
                    return null;
                });
        UserOrderInfo order = new UserOrderInfo();
        order.setOrderId("U1");
        OrderUserItemAdapter adapter = new OrderUserItemAdapter(activity,
                new ArrayList<UserOrderInfo>(Arrays.asList(order)), listener);
        assertEquals(2, adapter.getCount());

        tap(adapter.getView(1, null, new FrameLayout(activity)), "取消订单");
        confirm();
        assertEquals(Arrays.asList("canceOrderClicked U1"), calls);
    }

    @Test
    public void detailShowsNoErrorForALateReplyAndClosesOnDelete() throws Exception {
        MainActivity main = openOrders("代销订单");
        ListView list = list(main, R.id.seller_order_list);
        waitUntil(() -> row(list, "合计：¥17.00") != null);

        tap(list, "光明鲜牛奶 950ml");
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        settle();
        OrderCvsDetailFragment fragment = (OrderCvsDetailFragment) detail.get().getSupportFragmentManager()
                .findFragmentById(R.id.base_container);
        // the detail's rows offer no cancel, so its listener is called; the reply is held back
        // until the screen is gone
        synchronized (backend) {
            fragment.canceOrderClicked("CV20260903003", 103);
            detail.pause().stop().destroy();
        }
        waitUntil(() -> record("cvsOrders", "CV20260903003").path("status").asInt() == 106);
        settle();
        assertFalse("cast data error".equals(latestToast()));

        tap(list, "青岛啤酒 500ml");
        Activity deleting = follow(main);
        settle();
        tap(deleting.findViewById(R.id.lv_order_list), "删除订单");
        confirm();
        waitUntil(deleting::isFinishing);
        assertEquals("删除成功", latestToast());
        assertNull(record("cvsOrders", "CV20260902002"));
    }
}
