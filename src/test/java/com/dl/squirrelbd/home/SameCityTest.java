package com.dl.squirrelbd.home;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.SameCityActivity;
import com.dl.squirrelbd.util.SBDConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Same-city goods of the shop's city and nationwide goods, by brand, category and keyword. */
public class SameCityTest extends HomeTestBase {

    @Test
    public void sameCityGoodsOfTheShopsCityByCategoryAndBrand() throws Exception {
        Activity city = openFromHome(R.id.functional_five);
        ListView list = (ListView) city.findViewById(R.id.goods_phone_listview);
        // the shop is in Shanghai: the Hangzhou good is not near it
        assertEquals(catalog("city").subList(0, 7), waitForRows(list, 7));
        assertFalse(rows(list, R.id.goods_name).contains("雪碧 2L*6瓶"));
        click(city, R.id.filter_category);
        GridView categories = (GridView) city.findViewById(R.id.category_gridview);
        waitUntil(() -> categories.getAdapter().getCount() == 3);
        shadowOf(categories).performItemClick(1);
        assertEquals(Arrays.asList("伊利 纯牛奶 250ml*24盒", "蒙牛 特仑苏 250ml*12盒", "伊利 安慕希 酸奶 205g*12"), waitForRows(list, 3));
        click(city, R.id.filter_brand);
        GridView brands = (GridView) city.findViewById(R.id.brand_gridview);
        waitUntil(() -> brands.getAdapter().getCount() == 5);
        shadowOf(brands).performItemClick(1);
        assertEquals(Arrays.asList("康师傅 冰红茶 500ml*15瓶", "康师傅 红烧牛肉面 5连包"), waitForRows(list, 2));

        shadowOf(list).performItemClick(1);
        Activity info = follow(city);
        assertEquals(SBDConstants.MainPageType.kSameCity, info.getIntent().getSerializableExtra("page_type"));
        waitUntil(() -> screenText(info).contains("康师傅 红烧牛肉面 5连包"));
        assertTrue(screenText(info).contains("进货价：¥14.5"));
    }

    @Test
    public void nationwideGoodsByBrandCategoryPromotionAndKeyword() throws Exception {
        Activity national = openFromHome(R.id.functional_ten);
        ListView list = (ListView) national.findViewById(R.id.goods_phone_listview);
        assertEquals(catalog("national"), waitForRows(list, 6));
        click(national, R.id.filter_brand);
        GridView brands = (GridView) national.findViewById(R.id.brand_gridview);
        waitUntil(() -> brands.getAdapter().getCount() == 5);
        shadowOf(brands).performItemClick(1);
        assertEquals(Arrays.asList("金龙鱼 调和油 5L", "金龙鱼 面粉 5kg"), waitForRows(list, 2));
        click(national, R.id.filter_category);
        GridView categories = (GridView) national.findViewById(R.id.category_gridview);
        waitUntil(() -> categories.getAdapter().getCount() == 3);
        shadowOf(categories).performItemClick(1);
        assertEquals(Arrays.asList("蓝月亮 洗衣液 3kg", "立白 洗洁精 1.5kg"), waitForRows(list, 2));
        click(national, R.id.filter_promotion);
        assertEquals(Arrays.asList("五常大米 5kg", "蓝月亮 洗衣液 3kg"), waitForRows(list, 2));
        search(national, "大米");
        assertEquals(Arrays.asList("五常大米 5kg"), waitForRows(list, 1));

        shadowOf(list).performItemClick(0);
        Activity info = follow(national);
        assertEquals(SBDConstants.MainPageType.kNational, info.getIntent().getSerializableExtra("page_type"));
        waitUntil(() -> screenText(info).contains("进货价：¥65.0"));

        // a search with no match leaves no rows on the list
        search(national, "平板");
        waitUntil(() -> "暂无数据".equals(latestToast()));
        assertEquals(list.getFooterViewsCount(), list.getCount());
    }

    @Test
    public void allForgetsTheChosenBrand() throws Exception {
        Activity national = openFromHome(R.id.functional_ten);
        ListView list = (ListView) national.findViewById(R.id.goods_phone_listview);
        waitForRows(list, 6);
        click(national, R.id.filter_brand);
        GridView brands = (GridView) national.findViewById(R.id.brand_gridview);
        waitUntil(() -> brands.getAdapter().getCount() == 5);
        shadowOf(brands).performItemClick(1);
        waitForRows(list, 2);
        click(national, R.id.filter_all);
        assertEquals(catalog("national"), waitForRows(list, 6));
        // a search from the category tab, no category chosen yet, is not narrowed by the old brand
        click(national, R.id.filter_category);
        search(national, "大米");
        assertEquals(Arrays.asList("五常大米 5kg"), waitForRows(list, 1));
    }

    @Test
    public void anEmptyReplyArrivingAfterTheScreenIsClosedShowsNoError() throws Exception {
        MainActivity main = openHome();
        click(main, R.id.functional_five);
        ActivityController<SameCityActivity> controller = Robolectric.buildActivity(SameCityActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        waitForRows((ListView) controller.get().findViewById(R.id.goods_phone_listview), 7);
        search(controller.get(), "平板");
        controller.pause().stop().destroy();
        ShadowToast.reset();
        settle();
        // no "cast data error" from the closed screen's failed "no data" message
        assertNull(latestToast());
    }
}
