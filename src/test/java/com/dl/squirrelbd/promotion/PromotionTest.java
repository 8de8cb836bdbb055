package com.dl.squirrelbd.promotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.PromotionDetailActivity;
import com.dl.squirrelbd.ui.QRcodeScanActivity;
import com.dl.squirrelbd.ui.RegistInformationCommitActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promote a campaign: Home → 推广赚钱 (functional_eight), its QR code, terms and form. */
public class PromotionTest extends PromotionTestBase {

    /** Opens the QR screen of the list's first campaign (移动4G套餐推广), its QR code loaded. */
    private static Activity openFirstCampaign() throws Exception {
        MainActivity main = openMain();
        click(main, R.id.functional_eight);
        Activity campaigns = follow(main);
        waitUntil(() -> screenText(campaigns).contains("推广赚钱\n移动4G套餐推广\n¥10.00\n宽带新装推广\n¥30.00"));
        tapRow(list(campaigns, R.id.promotion_list), 0);
        Activity qr = follow(campaigns);
        ImageView code = (ImageView) qr.findViewById(R.id.qrcode_image);
        waitUntil(() -> code.getDrawable() != null);
        return qr;
    }

    @Test
    public void customerEntryOfACampaignIsRecorded() throws Exception {
        Activity qr = openFirstCampaign();
        assertTrue(screenText(qr).contains("推广二维码"));

        click(qr, R.id.qrcode_detail_layout);
        Activity terms = follow(qr);
        assertTrue(terms instanceof PromotionDetailActivity);
        assertTrue(screenText(terms).contains("移动4G套餐推广\n活动时间：2026-01-01 至 2027-12-31\n¥10.00\n立即推广"));
        click(terms, R.id.promotion_detail_start_promotion_button);
        assertTrue(terms.isFinishing());

        click(qr, R.id.qrcode_scan_next_button);
        Activity form = follow(qr);
        assertTrue(form instanceof RegistInformationCommitActivity);
        waitUntil(() -> screenText(form).contains("顾客姓名\n\n手机号码\n\n提交"));
        field(form, 0).setText("张三");
        field(form, 1).setText("13900000000");
        click(form, R.id.commit_button);
        waitUntil(() -> "提交成功".equals(latestToast()));
        assertEquals("", field(form, 0).getText().toString());

        JsonNode entry = backend.list("promotionData").get(0);
        assertEquals(201, entry.path("promotionId").asInt());
        assertEquals("审核中", entry.path("statusName").asText());
        assertEquals("张三", entry.path("items").get(0).path("value").asText());
        assertEquals("13900000000", entry.path("items").get(1).path("value").asText());
    }

    @Test
    public void qrCodeIsSavedToThePhotos() throws Exception {
        // The phone's camera folder, as a phone has it.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        Activity qr = openFirstCampaign();
        click(qr, R.id.qrcode_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_sure_button).performClick();
        File saved = new File(camera, "移动4G套餐推广.jpg");
        waitUntil(() -> ("图片已保存至：" + saved.getAbsolutePath()).equals(latestToast()));
        assertTrue(saved.length() > 0);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void formRefusesNonDigitsAndShortValuesAndCutsLongOnes() throws Exception {
        login();
        Activity form = openForm(201);
        field(form, 0).setText("张");
        field(form, 1).setText("13900000000");
        click(form, R.id.commit_button);
        assertEquals("顾客姓名不能少于2个字符", latestToast());

        field(form, 0).setText("张三");
        field(form, 1).setText("1390000abcd");
        click(form, R.id.commit_button);
        assertEquals("手机号码只能填写数字", latestToast());

        field(form, 1).setText("1390000");
        click(form, R.id.commit_button);
        assertEquals("手机号码不能少于11个字符", latestToast());

        field(form, 1).setText("139000000001234");
        assertEquals("13900000000", field(form, 1).getText().toString());
        settle();
        assertEquals(1, backend.list("promotionData").size());
    }

    @Test
    public void nextStaysWhenTheCampaignFailsToLoad() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRcodeScanActivity.class);
        intent.putExtra("promotionId", 999);
        Activity qr = launch(QRcodeScanActivity.class, intent);
        waitUntil(() -> "推广活动不存在".equals(latestToast()));
        click(qr, R.id.qrcode_scan_next_button);
        assertEquals(null, shadowOf(qr).getNextStartedActivity());
    }
}
