package com.dl.squirrelbd.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.CvsUserInfo;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.ProductInfoActivity;
import com.dl.squirrelbd.ui.ShopIntroductionActivty;
import com.dl.squirrelbd.ui.ShopSettingActivty;
import com.dl.squirrelbd.ui.SystemMessageActivity;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.SBDConstants;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop on the Mine tab: its position, hidden purchase prices, introduction and
 * photo, delivery and parcel settings (and their checks), system messages.
 */
public class ShopTest extends AppTestBase {

    private static MainActivity openMineTab() throws Exception {
        CommonUtils.setGuideShown(true);
        login();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.mine_radio);
        settle();
        return main;
    }

    private static Activity openRow(MainActivity main, int row) throws Exception {
        click(main, row);
        Activity screen = follow(main);
        settle();
        return screen;
    }

    private static boolean checked(Activity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    @Test
    public void locatingRecordsTheShopsPosition() throws Exception {
        backend.shop().put("latitude", 0).put("longitude", 0);
        // a failed locating answers Baidu's failure value, which is not saved
        System.setProperty("baidu.location.latitude", "4.9E-324");
        System.setProperty("baidu.location.longitude", "4.9E-324");
        try {
            MainActivity main = openMineTab();
            assertTrue(screenText(main).contains("您还未设置店铺地址\n立即定位"));
            click(main, R.id.me_shop_address_button);
            ShadowDialog.getLatestDialog().findViewById(R.id.notice_sure_button).performClick();
            advance(1000);
            settle();
            assertTrue(screenText(main).contains("您还未设置店铺地址\n立即定位"));
            assertEquals(0, backend.shop().path("latitude").asDouble(), 0);

            System.setProperty("baidu.location.latitude", "30.25");
            System.setProperty("baidu.location.longitude", "120.16");
            click(main, R.id.me_shop_address_button);
            ShadowDialog.getLatestDialog().findViewById(R.id.notice_sure_button).performClick();
            advance(1000);
            waitUntil(() -> screenText(main).contains("店铺地址\n重新定位"));
            assertEquals("店铺地址设置成功", latestToast());
            assertEquals(30.25, backend.shop().path("latitude").asDouble(), 1e-4);
            assertEquals(120.16, backend.shop().path("longitude").asDouble(), 1e-4);
            assertEquals(30.25f, UserSession.getInstance().getUser().getLatitude(), 1e-4);
            assertEquals("小明便利店", backend.shop().path("shopName").asText());
        } finally {
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
        }
    }

    @Test
    public void hiddenPurchasePriceIsKeptAndHidesTheProductDetailsPrice() throws Exception {
        MainActivity main = openMineTab();
        click(main, R.id.me_hidden_price);
        assertTrue(checked(main, R.id.hidden_price_checkbox));
        assertEquals(Boolean.TRUE, JsonPreferences.getInstance("squirrel_cvs", 0).getObject("setting_price", Boolean.class));
        MainActivity again = launch(MainActivity.class);
        click(again, R.id.mine_radio);
        settle();
        assertTrue(checked(again, R.id.hidden_price_checkbox));

        // the product detail as the Home tab's sections open it
        Intent intent = new Intent(main, ProductInfoActivity.class);
        intent.putExtra("page_type", SBDConstants.MainPageType.kPhone);
        intent.putExtra("ware_id", "1");
        Activity detail = launch(ProductInfoActivity.class, intent);
        assertFalse(detail.findViewById(R.id.product_purchase_price_textview).isShown());
    }

    @Test
    public void introductionAndCameraPhotoAreSaved() throws Exception {
        MainActivity main = openMineTab();
        Activity intro = openRow(main, R.id.me_shop_layout);
        assertTrue(intro instanceof ShopIntroductionActivty);
        assertTrue(screenText(intro).contains("店铺介绍\n社区便利店，日用百货一应俱全"));
        type(intro, R.id.shop_introduction, "新店开张，欢迎光临");
        click(intro, R.id.shop_introduction_image);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.take_photo_text).performClick();
        Intent camera = shadowOf(intro).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
        shadowOf(intro).receiveResult(camera, Activity.RESULT_OK, null);
        click(intro, R.id.save_button);
        waitUntil(() -> intro.isFinishing());
        assertEquals("店铺介绍保存成功", latestToast());

        assertEquals("新店开张，欢迎光临", backend.shop().path("shopDesc").asText());
        String url = backend.shop().path("shopImageUrl").asText();
        assertTrue(url.contains("/files/"));
        CvsUserInfo user = UserSession.getInstance().getUser();
        assertEquals(url, user.getShopImageUrl());
        assertEquals("新店开张，欢迎光临", user.getShopDesc());
        assertTrue(screenText(openRow(main, R.id.me_shop_layout)).contains("新店开张，欢迎光临"));
    }

    @Test
    public void deliveryAndParcelSettingsComeBackOnTheNextVisit() throws Exception {
        MainActivity main = openMineTab();
        Activity setting = openRow(main, R.id.me_shop_setting_layout);
        assertTrue(setting instanceof ShopSettingActivty);
        assertTrue(screenText(setting).contains("送货上门\n3\n20.0\n5.0\n代收快递\n1.0"));
        click(setting, R.id.deliver_checkbox);
        type(setting, R.id.deliver_distance, "2");
        type(setting, R.id.begin_deliver_price, "15");
        type(setting, R.id.deliver_price, "3.5");
        click(setting, R.id.accept_express_checkbox);
        type(setting, R.id.express_price, "0.5");
        click(setting, R.id.ordermessage_checkbox);
        click(setting, R.id.save_button);
        waitUntil(() -> setting.isFinishing());
        assertEquals("店铺设置保存成功", latestToast());
        JsonNode shop = backend.shop();
        assertEquals(1, shop.path("isDeliver").asInt());
        assertEquals(2, shop.path("deliverDistance").asInt());
        assertEquals(15, shop.path("beginDeliverPrice").asDouble(), 0);
        assertEquals(3.5, shop.path("deliverPrice").asDouble(), 0);
        assertEquals(1, shop.path("isAcceptExpress").asInt());
        assertEquals(0.5, shop.path("expressPrice").asDouble(), 0);

        Activity again = openRow(main, R.id.me_shop_setting_layout);
        assertTrue(checked(again, R.id.deliver_checkbox));
        assertTrue(checked(again, R.id.accept_express_checkbox));
        assertTrue(checked(again, R.id.ordermessage_checkbox));
        assertTrue(screenText(again).contains("送货上门\n2\n15.0\n3.5\n代收快递\n0.5"));
    }

    @Test
    public void settingsRefuseMissingFields() throws Exception {
        MainActivity main = openMineTab();
        Activity setting = openRow(main, R.id.me_shop_setting_layout);
        click(setting, R.id.deliver_checkbox);
        type(setting, R.id.deliver_distance, "");
        click(setting, R.id.save_button);
        assertEquals("请输入送货距离", latestToast());
        type(setting, R.id.deliver_distance, "99999999999");
        click(setting, R.id.save_button);
        assertEquals("请输入送货距离", latestToast());
        type(setting, R.id.deliver_distance, "2");
        type(setting, R.id.begin_deliver_price, "");
        click(setting, R.id.save_button);
        assertEquals("请输入起送价", latestToast());
        type(setting, R.id.begin_deliver_price, "15");
        type(setting, R.id.deliver_price, ".");
        click(setting, R.id.save_button);
        assertEquals("配送费格式不正确", latestToast());
        type(setting, R.id.deliver_price, "3");
        click(setting, R.id.accept_express_checkbox);
        type(setting, R.id.express_price, "");
        click(setting, R.id.save_button);
        assertEquals("请输入代收快递费", latestToast());
        settle();
        assertFalse(setting.isFinishing());
        assertEquals(0, backend.shop().path("isDeliver").asInt());
        assertEquals(0, UserSession.getInstance().getUser().getIsDeliver());
    }

    @Test
    public void systemMessagesOfHeadquartersAndOfTheShopsCity() throws Exception {
        MainActivity main = openMineTab();
        Activity messages = openRow(main, R.id.me_system_message);
        assertTrue(messages instanceof SystemMessageActivity);
        // the newest first
        waitUntil(() -> screenText(messages).matches("(?s).*钱包提现规则调整\n[-0-9: ]+\n春节期间配送安排.*"));
        click(messages, R.id.local_message_radio);
        waitUntil(() -> screenText(messages).contains("上海地区宽带资费下调"));
        assertFalse(screenText(messages).contains("杭州"));
        assertFalse(screenText(messages).contains("钱包"));

        ListView list = (ListView) messages.findViewById(R.id.system_message_listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil(() -> screenText(messages).contains("消息详情\n上海地区宽带资费下调"));
        WebView content = (WebView) messages.findViewById(R.id.webview);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("上海地区宽带套餐资费下调一成"));
        assertEquals(1, backend.list("systemNotices").get(2).path("isRead").asInt());

        click(messages, R.id.navi_left_button);
        settle();
        assertTrue(screenText(messages).contains("系统消息\n总部消息\n本地消息\n上海地区宽带资费下调"));
    }
}
