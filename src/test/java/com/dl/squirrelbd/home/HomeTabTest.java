package com.dl.squirrelbd.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.MobileCardInfo;
import com.dl.squirrelbd.ui.BroadBandActivity;
import com.dl.squirrelbd.ui.BuyPartActivity;
import com.dl.squirrelbd.ui.BuyPhoneActivity;
import com.dl.squirrelbd.ui.EventGoodsActivity;
import com.dl.squirrelbd.ui.ExpressShopkeeperActivity;
import com.dl.squirrelbd.ui.GeneralListActivity;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.NationalActivity;
import com.dl.squirrelbd.ui.NumberInfoActivity;
import com.dl.squirrelbd.ui.ProductInfoActivity;
import com.dl.squirrelbd.ui.PromotionActivity;
import com.dl.squirrelbd.ui.RechargePaymentActivity;
import com.dl.squirrelbd.ui.SameCityActivity;
import com.dl.squirrelbd.ui.SelectNumberActivity;
import com.dl.squirrelbd.util.SBDConstants;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab with its ads, sections and flash-sale strip, and the screens it opens. */
public class HomeTabTest extends HomeTestBase {

    @Test
    public void homeTabShowsAdsSectionsAndTheFlashSaleAndOpensAnItem() throws Exception {
        MainActivity main = openHome();
        waitUntil(() -> screenText(main).contains("距结束:"));
        ViewPager ads = (ViewPager) main.findViewById(R.id.news_iamge_viewpager);
        assertEquals(3, ads.getAdapter().getCount());
        // the pager's page takes its scale type once the image loader has shown the served picture
        waitUntil(() -> find(ads, ImageView.class).getScaleType() == ImageView.ScaleType.FIT_XY);
        String text = screenText(main);
        for (String shown : new String[]{"热销手机", "华为 Mate 60 Pro", "附近有货", "可口可乐 330ml*24罐", "靓号推荐",
                "13812348888", "配件专区", "全国直供", "五常大米 5kg", "限时抢购", "小米 14 12+256G", "9折"}) {
            assertTrue(shown, text.contains(shown));
        }
        LinearLayout sections = (LinearLayout) main.findViewById(R.id.fragment_home_linearLayout);
        // three same-city goods fill their two columns with the investment picture; the empty
        // parts section is that picture alone
        assertEquals(4, grid(sections, 1).getAdapter().getCount());
        assertNull(find(sections.getChildAt(3), GridView.class));

        shadowOf(grid(sections, 0)).performItemClick(1);
        Activity info = follow(main);
        assertEquals(SBDConstants.MainPageType.kPhone, info.getIntent().getSerializableExtra("page_type"));
        waitUntil(() -> screenText(info).contains("小米 14 12+256G"));
        assertTrue(screenText(info).contains("进货价：¥3799"));
        assertTrue(info instanceof ProductInfoActivity);
    }

    @Test
    public void sectionsAreShownWhenTheirPicturesFailToLoad() throws Exception {
        // an unreadable picture list makes the backend fail the picture request
        backend.data.put("investmentPictures", "unreadable");
        // openHome waits for every section to be attached
        MainActivity main = openHome();
        assertTrue(screenText(main).contains("配件专区"));
    }

    @Test
    public void aNumberCardOfItsSectionOpensWithItsDetail() throws Exception {
        MainActivity main = openHome();
        shadowOf(grid((LinearLayout) main.findViewById(R.id.fragment_home_linearLayout), 2)).performItemClick(1);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NumberInfoActivity.class.getName(), next.getComponent().getClassName());
        MobileCardInfo card = next.getParcelableExtra("mobile_card_item");
        assertEquals("18612346666", card.getMobileNumber());
        assertEquals("中国联通", card.getCarrierName());
    }

    @Test
    public void functionButtonsOpenTheirScreens() throws Exception {
        MainActivity main = openHome();
        // the flash sale's goods open its event, so its countdown must be running first
        waitUntil(() -> screenText(main).contains("距开始") || screenText(main).contains("距结束"));
        Object[][] buttons = {{R.id.functional_one, BuyPhoneActivity.class}, {R.id.functional_two, BuyPartActivity.class},
                {R.id.functional_three, SelectNumberActivity.class}, {R.id.functional_four, RechargePaymentActivity.class},
                {R.id.functional_five, SameCityActivity.class}, {R.id.functional_seven, ExpressShopkeeperActivity.class},
                {R.id.functional_eight, PromotionActivity.class}, {R.id.functional_nine, BroadBandActivity.class},
                {R.id.functional_ten, NationalActivity.class}, {R.id.purchasing_more, GeneralListActivity.class},
                {R.id.purchasing_goods_one, EventGoodsActivity.class}};
        for (Object[] button : buttons) {
            click(main, (Integer) button[0]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());
        }
        click(main, R.id.purchasing_goods_two);
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("event_id", -1));
    }

    @Test
    public void flashSaleStripShowsTheNearestEventAndHidesWhenAllHaveEnded() throws Exception {
        for (JsonNode event : backend.list("events")) {
            if (event.path("eventId").asInt() != 3) {
                ((ObjectNode) event).put("beginOffset", -100000);
            }
        }
        MainActivity main = openHome();
        waitUntil(() -> screenText(main).contains("距开始:"));
        assertTrue(screenText(main).contains("vivo Y100 8+256G"));

        ((ObjectNode) backend.list("events").get(2)).put("beginOffset", -100000);
        MainActivity later = launch(MainActivity.class);
        waitUntil(() -> later.findViewById(R.id.purchasing).getVisibility() == View.GONE);
    }

    private static GridView grid(LinearLayout sections, int index) {
        return find(((ViewGroup) sections.getChildAt(index)), GridView.class);
    }
}
