package com.dl.squirrelbd.home;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.dl.squirrelbd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phones and parts to stock, searched, filtered, sorted by price or brand, page by page. */
public class BuyPhoneTest extends HomeTestBase {

    @Test
    public void phonesListAndOpenAPhone() throws Exception {
        Activity buy = openFromHome(R.id.functional_one);
        ListView list = (ListView) buy.findViewById(R.id.goods_phone_listview);
        assertEquals(catalog("phone").subList(0, 20), waitForRows(list, 20));
        shadowOf(list).performItemClick(3);
        Activity info = follow(buy);
        waitUntil(() -> screenText(info).contains("小米 14 12+256G"));
        assertTrue(screenText(info).contains("进货价：¥3799"));
    }

    @Test
    public void phonesPageFilterSortAndNarrowByBrandAndKeyword() throws Exception {
        Activity buy = openFromHome(R.id.functional_one);
        ListView list = (ListView) buy.findViewById(R.id.goods_phone_listview);
        waitForRows(list, 20);
        scrollToEnd(list);
        assertEquals(catalog("phone"), waitForRows(list, 22));
        scrollToEnd(list);
        waitUntil(() -> "没有更多数据了".equals(latestToast()));
        assertEquals(22, rows(list, R.id.goods_name).size());

        click(buy, R.id.filter_promotion);
        assertEquals(Arrays.asList("华为 Mate 60 Pro", "华为 畅享 70 8+128G", "小米 14 12+256G", "OPPO Reno 11 12+256G",
                "vivo Y100 8+256G", "苹果 iPhone 14 128G"), waitForRows(list, 6));

        click(buy, R.id.filter_price);
        waitForRows(list, 20);
        List<String> prices = rows(list, R.id.goods_price);
        assertEquals("平台价：¥999.0", prices.get(0));
        assertEquals("平台价：¥6599.0", prices.get(19));
        click(buy, R.id.filter_price);
        waitUntil(() -> rows(list, R.id.goods_price).indexOf("平台价：¥8599.0") == 0);

        click(buy, R.id.filter_brand);
        GridView brands = (GridView) buy.findViewById(R.id.brand_gridview);
        waitUntil(() -> brands.getAdapter().getCount() == backend.list("phoneBrands").size());
        shadowOf(brands).performItemClick(4);
        assertEquals(Arrays.asList("苹果 iPhone 15 128G", "苹果 iPhone 15 Pro 256G", "苹果 iPhone 14 128G"), waitForRows(list, 3));
        search(buy, "pro");
        assertEquals(Arrays.asList("苹果 iPhone 15 Pro 256G"), waitForRows(list, 1));
    }

    @Test
    public void partsListAndTheirSearch() throws Exception {
        Activity buy = openFromHome(R.id.functional_two);
        ListView list = (ListView) buy.findViewById(R.id.goods_phone_listview);
        assertEquals(catalog("part"), waitForRows(list, catalog("part").size()));
        search(buy, "充电");
        assertEquals(Arrays.asList("华为 66W 超级快充充电器", "小米 67W 充电套装"), waitForRows(list, 2));
        search(buy, "平板");
        waitUntil(() -> "暂无数据".equals(latestToast()));
        assertEquals(0, rows(list, R.id.goods_name).size());
        // the list shows no rows either, so no earlier result can be tapped
        assertEquals(list.getFooterViewsCount(), list.getCount());
    }

    @Test
    public void brandGridLoadsEachPageOnceAsItIsScrolled() throws Exception {
        for (int i = 0; i < 37; i++) {
            backend.list("phoneBrands").addObject().put("brandID", 100 + i).put("name", "品牌" + i).put("brandUrl", "/img/brand_huawei.png");
        }
        Activity buy = openFromHome(R.id.functional_one);
        click(buy, R.id.filter_brand);
        GridView brands = (GridView) buy.findViewById(R.id.brand_gridview);
        waitUntil(() -> brands.getAdapter().getCount() == 20);
        scrollToEnd(brands);
        waitUntil(() -> brands.getAdapter().getCount() == 40);
        scrollToEnd(brands);
        waitUntil(() -> brands.getAdapter().getCount() == 45);
        scrollToEnd(brands);
        waitUntil(() -> "没有更多数据了".equals(latestToast()));
        // resting at the end again asks for nothing more
        ShadowToast.reset();
        scrollToEnd(brands);
        advance(1000);
        assertNull(latestToast());
    }
}
