package com.dl.squirrelbd.home;

import android.app.Activity;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.EventGoodsActivity;
import com.dl.squirrelbd.util.SBDConstants;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flash-sale events, the goods of one, and one good's event price. */
public class EventTest extends HomeTestBase {

    @Test
    public void eventsTheirGoodsAndAGoodsEventPrice() throws Exception {
        Activity events = openFromHome(R.id.purchasing_more);
        ListView list = (ListView) events.findViewById(R.id.lv_wallet_list);
        waitUntil(() -> list.getAdapter().getCount() == backend.list("events").size());
        List<String> times = rows(list, R.id.event_time_list_lable);
        assertTrue(times.get(0).startsWith("距结束:"));
        assertTrue(times.get(2).startsWith("距开始:"));
        assertEquals("已结束", times.get(3));

        shadowOf(list).performItemClick(0);
        Activity goods = follow(events);
        assertEquals(1, goods.getIntent().getIntExtra("event_id", -1));
        ListView goodsList = (ListView) goods.findViewById(R.id.event_goods_listview);
        assertEquals(Arrays.asList("小米 14 12+256G", "OPPO Reno 11 12+256G", "品胜 10000mAh 移动电源"), waitForRows(goodsList, 3));
        assertEquals(Arrays.asList("9折", "降300元", "7折"), rows(goodsList, R.id.event_goods_price_discount));

        shadowOf(goodsList).performItemClick(0);
        Activity info = follow(goods);
        assertEquals(SBDConstants.MainPageType.kEvent, info.getIntent().getSerializableExtra("page_type"));
        waitUntil(() -> screenText(info).contains("(每人限购2件)"));
        String text = screenText(info);
        assertTrue(text.contains("¥3599") && text.contains("9折") && text.contains("进货价：¥3399"));
    }

    @Test
    public void anEndedEventIsNotOpened() throws Exception {
        Activity events = openFromHome(R.id.purchasing_more);
        ListView list = (ListView) events.findViewById(R.id.lv_wallet_list);
        waitUntil(() -> list.getAdapter().getCount() == backend.list("events").size());
        shadowOf(list).performItemClick(3);
        assertEquals("活动已结束", latestToast());
        assertNull(shadowOf(events).getNextStartedActivity());
        shadowOf(list).performItemClick(2);
        assertEquals(EventGoodsActivity.class.getName(), shadowOf(events).getNextStartedActivity().getComponent().getClassName());
    }
}
