package com.dl.squirrelbd.otherversion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.JDActivity;
import com.dl.squirrelbd.ui.JDProductDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The JD goods list, a product's detail, and the link read from its QR picture.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JdGoodsTest extends AppTestBase {

    @Test
    public void productQrCodeOpensItsLink() throws Exception {
        login();
        JDActivity list = launch(JDActivity.class);
        ListView goods = (ListView) list.findViewById(R.id.goods_phone_listview);
        waitUntil(() -> screenText(list).contains("蓝月亮洗衣液"));
        // Goods taken off sale are not listed.
        assertFalse(screenText(list).contains("小米充电宝"));

        goods.performItemClick(goods.getChildAt(0), 0, 0);
        Activity detail = follow(list);
        assertTrue(detail instanceof JDProductDetailActivity);
        waitUntil(() -> screenText(detail).contains("京东自营 蓝月亮洗衣液 3kg"));
        assertTrue(screenText(detail).contains("￥ 49.9"));
        ImageView qr = (ImageView) detail.findViewById(R.id.detail_image);
        // A placeholder shows until the QR picture has loaded; only then does a tap open the popup.
        Bitmap placeholder = ((BitmapDrawable) detail.getResources().getDrawable(R.drawable.hint_image)).getBitmap();
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable
                && !((BitmapDrawable) qr.getDrawable()).getBitmap().sameAs(placeholder));

        click(detail, R.id.detail_image);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView open = (TextView) popup.getContentView().findViewById(R.id.qrcode_open_text);
        assertEquals("识别二维码并打开链接", open.getText().toString());
        open.performClick();

        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(backend.data.path("jdCommodities").get(0).path("qrLink").asText(),
                opened.getData().toString());
    }

    @Test
    public void goodsListAsksForALogin() throws Exception {
        JDActivity list = launch(JDActivity.class);
        waitUntil(() -> "请先登录".equals(latestToast()));
    }
}
