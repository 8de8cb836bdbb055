package com.dl.squirrelbd.otherversion;

import android.webkit.WebView;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.MiniShActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mini-shop screen shows its page, which lives on an outside site.
 */
public class MiniShopTest extends AppTestBase {

    @Test
    public void miniShopLoadsItsPage() throws Exception {
        MiniShActivity screen = launch(MiniShActivity.class);
        settle();
        assertTrue(screenText(screen).contains("中国电信"));
        WebView page = (WebView) screen.findViewById(R.id.webview);
        assertEquals("http://mini.sh.189.cn/mininet/wap/xss/index.html", shadowOf(page).getLastLoadedUrl());
    }
}
