package com.dl.squirrelbd.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.ShopSettingActivty;
import com.dl.squirrelbd.util.CommonUtils;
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
 * The shop's own goods: Mine → 便利店铺 (func_convenient_store_title); then the delivers-setting
 * gate and the form's checks.
 */
public class GoodsTest extends AppTestBase {

    /** Logs in and opens the own goods from the Mine tab, the list loaded. */
    private static Activity openGoods() throws Exception {
        CommonUtils.setGuideShown(true);
        login();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.mine_radio);
        settle();
        click(main, R.id.func_convenient_store_title);
        Activity goods = follow(main);
        waitUntil(() -> screenText(goods).contains("农夫山泉 550ml\n售价：¥ 2.0元\n销量：35"));
        return goods;
    }

    /** Picks a photo in the album, as the picker answers. */
    private static void pickPhoto(Activity screen) throws Exception {
        File photo = File.createTempFile("ware", ".png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", photo);
        click(screen, R.id.convenient_unload_image);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.album_text).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Slides a row of the list to the left, as a finger does. */
    private static void slideLeft(ListView list, View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 300, y, 0));
    }

    @Test
    public void goodIsAddedWithAPhotoAndSlidAway() throws Exception {
        backend.shop().put("isDeliver", 1);
        Activity goods = openGoods();
        click(goods, R.id.convenient_unload_goods_button);
        settle();
        type(goods, R.id.shopkeeper_name_edittext, "可口可乐 330ml");
        type(goods, R.id.shopkeeper_price_edittext, "3.5");
        pickPhoto(goods);
        click(goods, R.id.convenient_unload_button);
        waitUntil(() -> screenText(goods).contains("小明便利店\n可口可乐 330ml\n售价：¥ 3.5元\n销量：0"));
        assertEquals("上传成功", latestToast());
        JsonNode ware = backend.list("cvsWares").get(2);
        assertEquals("可口可乐 330ml", ware.path("title").asText());
        assertEquals(3.5, ware.path("shopPrice").asDouble(), 0);
        assertTrue(ware.path("thumbnailUrl").asText().contains("/files/"));

        ListView list = (ListView) goods.findViewById(R.id.convenient_list);
        View row = list.getChildAt(0);
        slideLeft(list, row);
        assertTrue(row.getScrollX() > 0);
        row.findViewById(R.id.holder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_sure_button).performClick();
        waitUntil(() -> !screenText(goods).contains("可口可乐"));
        assertEquals(2, backend.list("cvsWares").size());
    }

    @Test
    public void addingGoodsNeedsTheDeliversSetting() throws Exception {
        Activity goods = openGoods();
        click(goods, R.id.convenient_unload_goods_button);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("您还未开通送货上门服务，是否前往店铺设置开通？", ParcelTest.text(tips, R.id.notice_message_text));
        tips.findViewById(R.id.notice_sure_button).performClick();
        Activity setting = follow(goods);
        assertTrue(setting instanceof ShopSettingActivty);
        click(setting, R.id.deliver_checkbox);
        click(setting, R.id.save_button);
        waitUntil(() -> setting.isFinishing());
        assertEquals(1, backend.shop().path("isDeliver").asInt());

        click(goods, R.id.convenient_unload_goods_button);
        settle();
        assertTrue(goods.findViewById(R.id.convenient_unload_button).isShown());
    }

    @Test
    public void goodFormRefusesMissingNameAndPrice() throws Exception {
        backend.shop().put("isDeliver", 1);
        Activity goods = openGoods();
        click(goods, R.id.convenient_unload_goods_button);
        settle();
        click(goods, R.id.convenient_unload_button);
        assertEquals("请输入商品名称", latestToast());
        type(goods, R.id.shopkeeper_name_edittext, "可口可乐");
        click(goods, R.id.convenient_unload_button);
        assertEquals("请输入商品价格", latestToast());
        type(goods, R.id.shopkeeper_price_edittext, ".");
        click(goods, R.id.convenient_unload_button);
        assertEquals("商品价格格式不正确", latestToast());
        settle();
        assertEquals(2, backend.list("cvsWares").size());
        assertFalse(screenText(goods).contains("农夫山泉"));
    }
}
