package com.dl.squirrelbd.cart;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.MainActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying a number card: the card with its package goes to the cart and through the checkout with
 * the buyer's real name, ID number and ID card photos; the card is then sold.
 */
public class NumberCardCheckoutTest extends CartTestBase {

    @Test
    public void aNumberCardFromTheCartIsBoughtWithTheBuyersIdentity() throws Exception {
        givePaymentPassword("123456");
        backend.list("cart").removeAll();
        login();
        Activity select = openSelectNumber();
        waitUntil(() -> screenText(select).contains("18912345678"));
        ((ListView) select.findViewById(R.id.number_display_listview)).performItemClick(null, 0, 0);
        Activity info = follow(select);
        waitUntil(() -> screenText(info).contains("天翼乐享49元"));
        click(info, R.id.number_info_shopping_cart_button);
        waitUntil(() -> "已加入购物车".equals(latestToast()));

        MainActivity main = cartTab("18912345678");
        row(main, R.id.lv_cart_list, "合计：¥210.00").findViewById(R.id.order_bottom_right_button).performClick();
        Activity checkout = follow(main);
        waitUntil(() -> screenText(checkout).contains("实付款：¥210.0"));
        assertTrue(checkout.findViewById(R.id.firm_identity_info_layout).isShown());
        assertTrue(screenText(checkout).contains("中国电信"));
        type(checkout, R.id.firm_order_card_name_edittext, "张三");
        type(checkout, R.id.firm_order_identification_edittext, "110101199003070012");
        pickPhoto(checkout, R.id.firm_order_upload_front_imageview);
        pickPhoto(checkout, R.id.firm_order_upload_reverse_imageview);
        pay(checkout, R.id.balance_radio);
        enterPassword("123456");
        waitUntil(() -> checkout.isFinishing());
        assertEquals("支付成功", latestToast());

        assertEquals("790.50", balance());
        JsonNode order = backend.data.at("/orders/5");
        assertEquals("210.00", order.path("totalPrice").decimalValue().toPlainString());
        assertEquals("18912345678", order.at("/cardNumberItem/cardNumber").asText());
        assertEquals(31, order.at("/cardNumberItem/packageId").asInt());
        assertEquals("张三", order.at("/cardBuyerInfo/idCardName").asText());
        assertEquals("110101199003070012", order.at("/cardBuyerInfo/idCardNumber").asText());
        assertTrue(order.at("/cardBuyerInfo/idCardBackPhoto").asText().contains("/files/"));
        assertEquals(0, backend.data.get("cart").size());
        Activity again = openSelectNumber();
        waitUntil(() -> screenText(again).contains("13312340001"));
        assertFalse(screenText(again).contains("18912345678"));
    }

    @Test
    public void aSoldNumberInTheCartBlocksItsCheckout() throws Exception {
        backend.list("cart").removeAll();
        backend.list("cart").addObject().put("productId", "9001").put("isContract", 0).put("packageId", 31);
        ((ObjectNode) backend.data.at("/numberCards/0")).put("sold", true);
        MainActivity main = cartTab("18912345678");
        assertTrue(screenText(main).contains("已售出"));
        row(main, R.id.lv_cart_list, "合计：¥210.00").findViewById(R.id.order_bottom_right_button).performClick();
        assertEquals("所选号码已售出", latestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Home → 选号入网, as the Home tab opens it. */
    private static Activity openSelectNumber() throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.functional_three);
        return follow(main);
    }

    /** Taps an ID photo slot and picks a photo in the album, as the picker answers. */
    private static void pickPhoto(Activity checkout, int slotId) throws Exception {
        File photo = File.createTempFile("idcard", ".png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", photo);
        click(checkout, slotId);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.album_text).performClick();
        Intent picker = shadowOf(checkout).getNextStartedActivityForResult().intent;
        shadowOf(checkout).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }
}
