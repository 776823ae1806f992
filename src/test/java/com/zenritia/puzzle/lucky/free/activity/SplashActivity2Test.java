/*
 * Robolectric tests of the splash screen's first-launch consent flow. Without a saved consent a
 * dialog appears with two links and two buttons opening the agreement and privacy pages, and it
 * survives the screen going to the background. Accepting saves consent, sets the app's init flag
 * and, after 600 ms and no splash ad, moves on once to the play-type screen; declining closes and
 * stores nothing. A later launch skips the dialog.
 */
package com.zenritia.puzzle.lucky.free.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zenritia.find.subway.free.activity.YinsiActivity;
import com.zenritia.puzzle.lucky.free.MyApp;
import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.utile.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivity2Test {

    @Before
    public void setUp() {
        // The init flag is static and can carry over from an earlier test, so each test starts
        // with it cleared.
        MyApp.mIsInited = false;
        // Gives every media source 1000 ms of length so players created during these screens can
        // prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void firstLaunchShowsConsentDialogThatStaysThroughTheBackground() {
        ActivityController<SplashActivity2> controller = Robolectric.buildActivity(SplashActivity2.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.desIv);
        assertTrue(text.getText().toString().contains("欢迎使用益智拼图APP"));
        controller.pause().stop().restart().start().resume();
        assertTrue(dialog.isShowing());
        assertFalse(controller.get().isFinishing());
        // While the dialog waits no other screen has been started.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void acceptSavesConsentStartsAdSdkAndGoesOnToPlayTypeAfterNoAd() {
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.okView).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(SpUtils.getBoolean("is_first_in", true));
        assertTrue(MyApp.mIsInited);
        // The splash ad is asked for 600 ms later; the stand-in reports no ad.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(599));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ChoosePlayTypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The play-type screen opened by that intent sets up without finishing itself.
        assertFalse(Robolectric.buildActivity(ChoosePlayTypeActivity.class, next).setup().get().isFinishing());
    }

    @Test
    public void declineClosesSavesNothingAndNextLaunchAsksAgain() {
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.notView).performClick();
        // 8 s covers any delayed work the splash posted, so nothing is started late either.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(MyApp.mIsInited);
        // The puzzle_sp preferences hold no entries, so declining writes nothing, not even the
        // first-launch flag.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("puzzle_sp", 0).getAll().isEmpty());

        Robolectric.buildActivity(SplashActivity2.class).setup();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The next launch builds a fresh dialog rather than showing the old one.
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void linksAndButtonsOpenAgreementAndPrivacyAndComingBackKeepsDialog() {
        ActivityController<SplashActivity2> controller = Robolectric.buildActivity(SplashActivity2.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView text = dialog.findViewById(R.id.desIv);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The consent text holds exactly two clickable spans, the agreement first and the privacy
        // guide second.
        assertEquals(2, links.length);
        String[] names = {"《用户服务协议》", "《个人信息保护指引》"};
        View[] buttons = {dialog.findViewById(R.id.look_fuwu), dialog.findViewById(R.id.look_yinsi)};
        Class<?>[] pages = {XieyiActivity.class, YinsiActivity.class};
        for (int i = 0; i < 2; i++) {
            ClickableSpan link = links[i];
            assertEquals(names[i], spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString());
            // The span's onClick is called directly, so no touch position inside the text is
            // needed.
            link.onClick(text);
            assertOpenedAndBack(controller, pages[i], dialog);
            buttons[i].performClick();
            assertOpenedAndBack(controller, pages[i], dialog);
        }
    }

    /**
     * Checks that the given page was started, with TYPE_XIEYI for the agreement, then runs a
     * background round trip and 8 s of idle time and checks that the dialog stays up and nothing
     * else starts.
     */
    private static void assertOpenedAndBack(ActivityController<SplashActivity2> controller, Class<?> page, AlertDialog dialog) {
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        if (page == XieyiActivity.class) {
            assertEquals(XieyiActivity.TYPE_XIEYI, next.getIntExtra(XieyiActivity.TYPE, -1));
        }
        controller.pause().stop().restart().start().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(dialog.isShowing());
        assertFalse(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void laterLaunchSkipsDialogAndGoesOnOnce() {
        // Saved as not first launch, so setup goes straight to initialising and the ad request.
        SpUtils.setBoolean("is_first_in", false);
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(MyApp.mIsInited);
        // Past the 7 s ad timeout too: the screen goes on only once.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ChoosePlayTypeActivity.class.getName(), next.getComponent().getClassName());
        // A second empty read proves only one start, even after the 7 s ad timeout has also
        // passed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
