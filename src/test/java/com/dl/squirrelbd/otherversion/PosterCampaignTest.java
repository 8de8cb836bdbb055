package com.dl.squirrelbd.otherversion;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.BuyProsterGoodsActivity;
import com.dl.squirrelbd.ui.JDProsterActivity;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.MasterActivity;
import com.dl.squirrelbd.ui.ProductInfoActivity;
import com.dl.squirrelbd.ui.ProsterDetailAndBuyGoodsActivity;
import com.dl.squirrelbd.util.SBDConstants;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A poster campaign's page, applying for its posters, its goods.
 */
public class PosterCampaignTest extends AppTestBase {

    static Activity open(int campaign, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProsterDetailAndBuyGoodsActivity.class);
        intent.putExtra("key_id", campaign);
        intent.putExtra("key_object", name);
        return launch(ProsterDetailAndBuyGoodsActivity.class, intent);
    }

    static boolean shown(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view != null && view.isShown();
    }

    @Test
    public void shopAppliesForACampaignsPosters() throws Exception {
        login();
        Activity screen = open(901, "夏日饮品海报季");
        waitUntil(() -> shown(screen, R.id.join_proster));
        assertTrue(screenText(screen).contains("夏日饮品海报季"));
        // The time left counts down each second.
        waitUntil(() -> screenText(screen).contains("距活动结束："));

        click(screen, R.id.join_proster);
        waitUntil(() -> screenText(screen).contains("王小明  13800000001"));
        assertTrue(screenText(screen).contains("最多可领取5张"));
        type(screen, R.id.proster_order_count_edit, "2");
        click(screen, R.id.firm_order_pay_button);
        waitUntil(() -> screenText(screen).contains("申请成功，海报将尽快寄出"));

        JsonNode order = backend.data.path("posterOrders").get(0);
        assertEquals(901, order.path("promotionId").asInt());
        assertEquals(2, order.path("amount").asInt());
        assertEquals(1, order.path("addressId").asInt());
        assertEquals("待发货", order.path("statusName").asText());
        assertEquals(3, backend.data.path("promotions").get(2).path("applyPlacardStatus").asInt());

        click(screen, R.id.proster_apply_back_button);
        assertTrue(screen.isFinishing());
        assertEquals("已参与", shadowOf(screen).getResultIntent().getStringExtra("key_object"));
        assertEquals(901, shadowOf(screen).getResultIntent().getIntExtra("key_id", 0));
    }

    @Test
    public void campaignGoodsOpenTheirDetail() throws Exception {
        login();
        Activity screen = open(901, "夏日饮品海报季");
        waitUntil(() -> shown(screen, R.id.join_proster));
        click(screen, R.id.goods_button);
        Activity goods = follow(screen);
        assertTrue(goods instanceof BuyProsterGoodsActivity);
        waitUntil(() -> screenText(goods).contains("可口可乐 330ml*24罐"));
        assertTrue(screenText(goods).contains("康师傅 冰红茶 500ml*15瓶"));

        ListView list = (ListView) goods.findViewById(R.id.proster_goods_listview);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(goods).peekNextStartedActivity();
        assertEquals(SBDConstants.MainPageType.kProster, next.getSerializableExtra("page_type"));
        Activity detail = follow(goods);
        assertTrue(detail instanceof ProductInfoActivity);
        waitUntil(() -> screenText(detail).contains("康师傅 冰红茶 500ml*15瓶"));
    }

    @Test
    public void applicationKeepsToTheLimitAndTakesAnotherAddress() throws Exception {
        login();
        Activity screen = open(901, "夏日饮品海报季");
        waitUntil(() -> shown(screen, R.id.join_proster));
        click(screen, R.id.join_proster);
        waitUntil(() -> screenText(screen).contains("王小明  13800000001"));

        // More than the campaign's limit is brought back to it; none is refused.
        type(screen, R.id.proster_order_count_edit, "9");
        assertEquals("5", ((EditText) screen.findViewById(R.id.proster_order_count_edit)).getText().toString());
        type(screen, R.id.proster_order_count_edit, "0");
        click(screen, R.id.firm_order_pay_button);
        assertEquals("海报数量不能小于一张", latestToast());

        click(screen, R.id.firm_order_adreess_layout);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MasterActivity.class.getName(), pick.getComponent().getClassName());
        Activity master = follow(screen);
        waitUntil(() -> screenText(master).contains("李四"));
        ListView addresses = (ListView) master.findViewById(R.id.master_listview);
        addresses.performItemClick(addresses.getChildAt(1), 1, 1);
        settle();
        shadowOf(screen).receiveResult(pick, shadowOf(master).getResultCode(), shadowOf(master).getResultIntent());
        assertTrue(screenText(screen).contains("李四  13900000002"));

        type(screen, R.id.proster_order_count_edit, "3");
        click(screen, R.id.firm_order_pay_button);
        waitUntil(() -> screenText(screen).contains("申请成功，海报将尽快寄出"));
        assertEquals(2, backend.data.at("/posterOrders/0/addressId").asInt());
        assertEquals(3, backend.data.at("/posterOrders/0/amount").asInt());
    }

    @Test
    public void applicationNeedsAnAddress() throws Exception {
        login();
        for (JsonNode address : backend.data.path("addresses")) {
            ((ObjectNode) address).put("isDefault", 0);
        }
        Activity screen = open(901, "夏日饮品海报季");
        waitUntil(() -> shown(screen, R.id.join_proster));
        click(screen, R.id.join_proster);
        settle();
        click(screen, R.id.firm_order_pay_button);
        assertEquals("请选择收货地址", latestToast());
        assertEquals(2, backend.data.path("posterOrders").size());
    }

    @Test
    public void shopWithAPosterJoinsAndUploadsItsPhotos() throws Exception {
        login();
        Activity screen = open(901, "夏日饮品海报季");
        waitUntil(() -> shown(screen, R.id.go_proster));
        click(screen, R.id.go_proster);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.notice_sure_button).performClick();
        waitUntil(() -> shown(screen, R.id.proster_status));
        assertEquals("上传海报照片", ((TextView) screen.findViewById(R.id.proster_status)).getText().toString());
        assertEquals(2, backend.data.at("/promotions/2/applyPlacardStatus").asInt());
        assertEquals(2, backend.data.path("posterOrders").size());

        // The photo upload's answer goes back to whoever opened the campaign.
        click(screen, R.id.proster_status);
        ShadowActivity.IntentForResult upload = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(JDProsterActivity.class.getName(), upload.intent.getComponent().getClassName());
        assertEquals(901, upload.intent.getIntExtra("key_id", 0));
        shadowOf(screen).receiveResult(upload.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_id", 901).putExtra("key_object", "审核中"));
        assertTrue(screen.isFinishing());
        assertEquals("审核中", shadowOf(screen).getResultIntent().getStringExtra("key_object"));
    }

    @Test
    public void orderedCampaignLeadsToTheOrders() throws Exception {
        login();
        Activity screen = open(903, "中秋月饼海报");
        waitUntil(() -> shown(screen, R.id.proster_status));
        assertEquals("海报已申请，查看订单", ((TextView) screen.findViewById(R.id.proster_status)).getText().toString());
        click(screen, R.id.proster_status);
        Intent orders = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(R.id.order_radio, orders.getIntExtra("luanch_radio_id", 0));
    }

    @Test
    public void campaignPageNeedsAKnownCampaign() throws Exception {
        login();
        open(999, "");
        waitUntil(() -> "海报活动不存在".equals(latestToast()));

        Activity missing = launch(ProsterDetailAndBuyGoodsActivity.class);
        assertTrue(missing.isFinishing());
        assertEquals("数据传递错误", latestToast());
    }
}
