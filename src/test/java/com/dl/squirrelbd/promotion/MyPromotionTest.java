package com.dl.squirrelbd.promotion;

import android.app.Activity;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My promotion results: Mine → 我的推广 (my_promotion), per campaign and per entry. */
public class MyPromotionTest extends PromotionTestBase {

    /** Hands in one customer's entry through the campaign's form. */
    private static void handIn(int promotionId, String... values) throws Exception {
        Activity form = openForm(promotionId);
        for (int i = 0; i < values.length; i++) {
            field(form, i).setText(values[i]);
        }
        click(form, R.id.commit_button);
        waitUntil(() -> "".equals(field(form, 0).getText().toString()));
    }

    @Test
    public void resultsCountTheEntriesHandedIn() throws Exception {
        login();
        handIn(201, "张三", "13900000000");
        handIn(201, "李四", "13900000001");
        handIn(202, "王五", "02188886666", "上海市浦东新区世纪大道100号");

        Activity results = openFromMine(R.id.my_promotion);
        waitUntil(() -> screenText(results).contains("我的推广\n移动4G套餐推广\n2\n0\n宽带新装推广\n1\n0"));
        assertFalse(screenText(results).contains("海报"));

        tapRow(list(results, R.id.lv_wallet_list), 0);
        assertTrue(screenText(results).startsWith("推广详情\n"));
        waitUntil(() -> screenText(results).contains("审核中"));
        ListView entries = list(results, R.id.lv_wallet_list);
        assertEquals(2, entries.getAdapter().getCount() - entries.getFooterViewsCount());

        click(results, R.id.navi_left_button);
        settle();
        assertTrue(screenText(results).contains("我的推广\n移动4G套餐推广"));
    }

    @Test
    public void reviewedEntryCountsAsPassedAndShowsItsReward() throws Exception {
        login();
        handIn(201, "张三", "13900000000");
        // The promotion office reviews it and pays the reward.
        ((ObjectNode) backend.list("promotionData").get(0)).put("status", 3).put("statusName", "已发放奖励")
                .put("submitInfo", "资料审核通过").put("reward", 10);

        Activity results = openFromMine(R.id.my_promotion);
        waitUntil(() -> screenText(results).contains("移动4G套餐推广\n1\n1"));
        tapRow(list(results, R.id.lv_wallet_list), 0);
        waitUntil(() -> screenText(results).contains("已发放奖励\n资料审核通过"));
        assertTrue(screenText(results).contains("¥10"));
    }

    @Test
    public void noEntriesShowNoData() throws Exception {
        Activity results = openFromMine(R.id.my_promotion);
        waitUntil(() -> "暂无数据".equals(latestToast()));
        assertTrue(screenText(results).contains("暂无数据"));
    }
}
