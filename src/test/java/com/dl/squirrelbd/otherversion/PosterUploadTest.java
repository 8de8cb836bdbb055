package com.dl.squirrelbd.otherversion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.JDProsterActivity;
import com.dl.squirrelbd.ui.fragment.ProgressFragment;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The poster photos of a campaign whose poster the shop has, sent for review, and the state
 * of a reviewed submission.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterUploadTest extends AppTestBase {

    private static Activity open(int campaign, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JDProsterActivity.class);
        intent.putExtra("key_id", campaign);
        intent.putExtra("key_object", name);
        return launch(JDProsterActivity.class, intent);
    }

    /**
     * Whether the screen waits for the backend: the app's progress dialog is up from a request
     * until its answer has been shown. (The upload form's hint is there before any answer.)
     */
    private static boolean waiting() throws Exception {
        Field showing = ProgressFragment.class.getDeclaredField("isShowing");
        showing.setAccessible(true);
        return (Boolean) showing.get(null);
    }

    /** Picks a photo for a slot through the album, as the picker answers. */
    private static void pick(Activity screen, int slot, String name) throws Exception {
        File photo = File.createTempFile(name, ".png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", photo);
        ImageView slotView = (ImageView) screen.findViewById(slot);
        Drawable before = slotView.getDrawable();
        click(screen, slot);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.album_text).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> !waiting());
        assertNotSame("upload answered: " + latestToast(), before, slotView.getDrawable());
    }

    @Test
    public void posterPhotosGoToReview() throws Exception {
        login();
        Activity screen = open(902, "京东家电海报推广");
        waitUntil(() -> !waiting());
        assertTrue(screenText(screen).contains("请上传张贴好的活动海报和店面门脸照片"));
        assertTrue(screenText(screen).contains("京东家电海报推广"));

        pick(screen, R.id.firm_order_upload_front_imageview, "poster");
        pick(screen, R.id.firm_order_upload_reverse_imageview, "store");
        click(screen, R.id.commit_btn);
        waitUntil(() -> screenText(screen).contains("海报已提交，等待审核"));

        JsonNode submission = backend.data.path("promotionData").get(0);
        assertEquals(902, submission.path("promotionId").asInt());
        assertEquals(0, submission.path("status").asInt());
        assertTrue(submission.path("items").get(0).path("value").asText().contains("/files/"));
        assertTrue(submission.path("items").get(1).path("value").asText().contains("/files/"));

        // The button now hands the new state back to the caller.
        click(screen, R.id.commit_btn);
        assertTrue(screen.isFinishing());
        assertEquals("审核中", shadowOf(screen).getResultIntent().getStringExtra("key_object"));

        Activity again = open(902, "京东家电海报推广");
        waitUntil(() -> screenText(again).contains("审核中"));
    }

    @Test
    public void reviewedSubmissionShowsItsStateAndReward() throws Exception {
        login();
        Activity screen = open(903, "中秋月饼海报");
        waitUntil(() -> screenText(screen).contains("审核通过"));
        assertTrue(screenText(screen).contains("奖励：20元"));
        // Photos of a submission on record are not picked again.
        click(screen, R.id.firm_order_upload_front_imageview);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void bothPhotosAreNeeded() throws Exception {
        login();
        Activity screen = open(902, "京东家电海报推广");
        waitUntil(() -> !waiting());
        assertTrue(screenText(screen).contains("请上传张贴好的活动海报和店面门脸照片"));
        click(screen, R.id.commit_btn);
        assertEquals("请上传活动海报图片！", latestToast());
        assertEquals(1, backend.data.path("promotionData").size());
    }
}
