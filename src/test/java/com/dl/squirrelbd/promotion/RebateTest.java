package com.dl.squirrelbd.promotion;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.ImageDetailActivity;
import com.dl.squirrelbd.ui.RebateDetailActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Claim rebates with proof photos: Mine → 我的返利 (me_rebate_layout), a sold item's detail. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RebateTest extends PromotionTestBase {

    /** The rebate list, its rows loaded. */
    private static Activity openRebates() throws Exception {
        Activity rebates = openFromMine(R.id.me_rebate_layout);
        waitUntil(() -> screenText(rebates).contains("华为 P9"));
        return rebates;
    }

    /** Taps a view of a row of the list (the row itself, or its apply button) and opens the detail. */
    private static Activity openDetail(Activity rebates, int position, int view) throws Exception {
        View row = list(rebates, R.id.lv_wallet_list).getChildAt(position);
        (view == 0 ? row : row.findViewById(view)).performClick();
        Activity detail = follow(rebates);
        waitUntil(() -> detail.findViewById(R.id.rebate_detail_grid) != null);
        return detail;
    }

    private static GridView grid(Activity detail) {
        return (GridView) detail.findViewById(R.id.rebate_detail_grid);
    }

    private static void tapCell(Activity detail, int position) {
        grid(detail).performItemClick(grid(detail).getChildAt(position), position, position);
    }

    private static File image(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Picks one photo in the upload popup and answers the screens it starts, as the phone does. */
    private static void addPhoto(Activity detail, boolean camera) throws Exception {
        int before = grid(detail).getAdapter().getCount();
        tapCell(detail, before - 1);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(camera ? R.id.take_photo_text : R.id.album_text).performClick();
        Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
            Uri output = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            image(new File(output.getPath()), 800);
            shadowOf(detail).receiveResult(started, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
            File photo = image(File.createTempFile("proof", ".png"), 600);
            shadowOf(detail).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            image(new File(output.getPath()), 400);
            shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        }
        waitUntil(() -> grid(detail).getAdapter().getCount() == before + 1);
    }

    @Test
    public void rebateIsClaimedWithProofPhotos() throws Exception {
        Activity rebates = openRebates();
        assertTrue(screenText(rebates).contains("我的返利\nDD20260901001\n\nOPPO R9 全网通 4G+64G\n¥100.00\n2\n2026-09-01 10:00:00\n申请返利"));

        Activity detail = openDetail(rebates, 0, R.id.rebate_apply_button);
        assertTrue(screenText(detail).contains("OPPO R9 全网通 4G+64G\n¥50.00\n2\n¥100.00"));
        addPhoto(detail, true);
        addPhoto(detail, false);
        click(detail, R.id.rebate_detail_submit);
        waitUntil(() -> detail.isFinishing());
        assertEquals("提交成功", latestToast());

        JsonNode rebate = backend.list("rebates").get(0);
        assertEquals(1, rebate.path("status").asInt());
        assertEquals(2, rebate.path("imgList").size());
        assertTrue(rebate.path("imgList").get(0).asText().contains("/files/"));

        Intent request = shadowOf(rebates).getNextStartedActivityForResult().intent;
        shadowOf(rebates).receiveResult(request, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitUntil(() -> screenText(rebates).contains("DD20260901001\n未处理\nOPPO R9"));
        View row = list(rebates, R.id.lv_wallet_list).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.rebate_apply_button).getVisibility());
    }

    @Test
    public void readOnlyItemOnlyShowsItsPhotos() throws Exception {
        Activity rebates = openRebates();
        Activity detail = openDetail(rebates, 2, 0);
        waitUntil(() -> screenText(detail).contains("华为 P9 全网通 3G+32G"));
        assertFalse(detail.findViewById(R.id.rebate_detail_submit).isShown());
        assertEquals(2, grid(detail).getAdapter().getCount());

        tapCell(detail, 1);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        Activity photo = follow(detail);
        assertTrue(photo instanceof ImageDetailActivity);
        assertEquals(backend.baseUrl() + "/img/proof_303b.png", photo.getIntent().getStringExtra("imageUrl"));
        ImageView image = (ImageView) ((ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0);
        waitUntil(() -> image.getDrawable() != null);
    }

    @Test
    public void rejectedItemNeedsAPhotoToApplyAgain() throws Exception {
        Activity rebates = openRebates();
        assertTrue(screenText(rebates).contains("DD20260825002\n未通过\nvivo X7"));
        Activity detail = openDetail(rebates, 1, R.id.rebate_apply_button);
        waitUntil(() -> screenText(detail).contains("凭证照片不清晰，请重新上传"));
        assertTrue(screenText(detail).contains("重新提交"));

        tapCell(detail, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.del_photo_text).performClick();
        assertEquals(1, grid(detail).getAdapter().getCount());
        click(detail, R.id.rebate_detail_submit);
        assertEquals(" 请添加图片！", latestToast());
        settle();
        assertFalse(detail.isFinishing());
        assertEquals(2, backend.list("rebates").get(1).path("status").asInt());
    }

    @Test
    public void cropThatWritesNothingAddsNoPhoto() throws Exception {
        Activity rebates = openRebates();
        Activity detail = openDetail(rebates, 0, R.id.rebate_apply_button);
        int before = grid(detail).getAdapter().getCount();
        tapCell(detail, before - 1);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.album_text).performClick();
        Intent album = shadowOf(detail).getNextStartedActivityForResult().intent;
        File photo = image(File.createTempFile("proof", ".png"), 600);
        shadowOf(detail).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        settle();
        assertEquals(before, grid(detail).getAdapter().getCount());
    }

    @Test
    public void detailComesBackAfterRecreation() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebateDetailActivity.class).putExtra("itemId", 302);
        ActivityController<RebateDetailActivity> detail = Robolectric.buildActivity(RebateDetailActivity.class, intent).setup();
        waitUntil(() -> screenText(detail.get()).contains("凭证照片不清晰，请重新上传"));
        detail.recreate();
        settle();
        assertTrue(screenText(detail.get()).contains("vivo X7 全网通 4G+64G\n¥80.00"));
        assertFalse(detail.get().isFinishing());
    }
}
