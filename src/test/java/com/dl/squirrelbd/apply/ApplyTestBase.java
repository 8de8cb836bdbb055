package com.dl.squirrelbd.apply;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the application tests: the Home tab's buttons and ID photos picked as a user picks them. */
abstract class ApplyTestBase extends AppTestBase {

    /** Logs in, taps a button of the Home tab and launches the screen it starts once it has. */
    static Activity openFromHome(int buttonId) throws Exception {
        login();
        MainActivity main = launch(MainActivity.class);
        shadowOf(main).getNextStartedActivity();
        click(main, buttonId);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return follow(main);
    }

    /** Takes a photo for an ID slot with the camera: the camera writes the file it was asked to. */
    static void takePhoto(Activity screen, int slot) throws Exception {
        Intent camera = choose(screen, slot, R.id.take_photo_text);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        answer(screen, slot, camera, new File(output.getPath()), null);
    }

    /** Picks a photo for an ID slot from the album, which answers with the picture's Uri. */
    static void pickPhoto(Activity screen, int slot) throws Exception {
        Intent album = choose(screen, slot, R.id.album_text);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = File.createTempFile("idcard", ".png");
        answer(screen, slot, album, photo, new Intent().setData(Uri.fromFile(photo)));
    }

    private static Intent choose(Activity screen, int slot, int button) {
        click(screen, slot);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        return started.intent;
    }

    private static void answer(Activity screen, int slot, Intent request, File photo, Intent result) throws Exception {
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", photo);
        ImageView slotView = (ImageView) screen.findViewById(slot);
        Object before = slotView.getDrawable();
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
        waitUntil(() -> slotView.getDrawable() != before);
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
