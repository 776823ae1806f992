/*
 * A Robolectric test that follows the consent dialog of SplashActivity2 to the page it opens. It
 * checks the asset that page loads, a progress view that covers the web view for about a second,
 * and a back control that finishes the page.
 */
package com.zenritia.find.subway.free.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.activity.SplashActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class YinsiActivityTest {

    @Test
    public void privacyButtonOfConsentDialogShowsAssetPageAfterASecondAndBackCloses() throws Exception {
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        // The latest dialog is the one the splash screen showed during setup.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.look_yinsi).performClick();
        // The page is built from the intent the splash screen started, as Android would build it.
        YinsiActivity page = Robolectric.buildActivity(YinsiActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.webView);
        View progress = page.findViewById(R.id.progress);
        assertEquals("file:///android_asset/web/privacy_pintu_3.html", shadowOf(web).getLastLoadedUrl());
        // Opening the asset shows that the file exists, which the loaded URL alone does not prove.
        page.getAssets().open("web/privacy_pintu_3.html").close();
        // At 800 ms the progress view still shows and the web view is hidden. After 200 ms more,
        // 1000 in all, the two have swapped.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        // The first child of the layout's root is taken to be the back control.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }
}
