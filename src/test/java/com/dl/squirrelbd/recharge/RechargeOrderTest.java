package com.dl.squirrelbd.recharge;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.PayOrderInfo;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.PayActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders tab, second page: the recharge and bill orders, newest first; an unpaid one is paid. */
public class RechargeOrderTest extends AppTestBase {

    @Test
    public void rechargeOrdersShowOnTheOrdersTabAndAnUnpaidOneOpensThePayScreen() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.order_radio);
        settle();
        ((ViewPager) main.findViewById(R.id.order_viewpager)).setCurrentItem(1);
        waitUntil(() -> screenText(main).contains("CZ00000002"));
        String text = screenText(main);
        assertTrue(text.contains("话费\n待付款\nCZ00000002\n18612345678\n¥30.0\n实付款：¥30.0"));
        assertTrue(text.contains("电费\n充值成功\nCZ00000001\n0210012345\n¥100.0"));

        main.findViewById(R.id.payment_order_list).findViewById(R.id.bt_order_handle).performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(2, pay.getIntExtra("order_type", 0));
        assertEquals("CZ00000002", pay.<PayOrderInfo>getParcelableExtra("orderInfo").getOrderId());
    }
}
