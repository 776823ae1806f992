/*
 * Robolectric tests for the settings screen that ChoosePlayTypeActivity opens. Each test seeds
 * SpUtils values and then opens a fresh screen through openSettings. It clicks views and checks
 * two things: what is saved in SpUtils, and what is passed to GlobalSetting.setPersonalizedState.
 * The tests rely on the order of these steps, because the screen reads the saved values when it
 * opens.
 */
package com.zenritia.find.subway.free.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.zenritia.find.subway.free.activity.YinsiActivity;
import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.activity.AboutActivity;
import com.zenritia.puzzle.lucky.free.activity.ChoosePlayTypeActivity;
import com.zenritia.puzzle.lucky.free.activity.CommonActivity;
import com.zenritia.puzzle.lucky.free.activity.XieyiActivity;
import com.zenritia.puzzle.lucky.free.utile.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * The media info provider gives the screens' sounds a length, since Robolectric cannot decode
     * media. The personalized state starts at -1, so a test can tell whether the screen passed
     * anything at all.
     */
    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GlobalSetting.setPersonalizedState(-1);
    }

    /** The settings button of the play-type screen, followed to the screen it opens. */
    private static CommonActivity openSettings() {
        ChoosePlayTypeActivity playType = Robolectric.buildActivity(ChoosePlayTypeActivity.class).setup().get();
        playType.findViewById(R.id.setView).performClick();
        // The settings screen is built from the intent the button started. The idle then runs any
        // work it posted, so its views show the saved state.
        Intent next = shadowOf(playType).getNextStartedActivity();
        CommonActivity settings = Robolectric.buildActivity(CommonActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        return settings;
    }

    @Test
    public void settingsButtonOpensSettingsScreen() {
        CommonActivity settings = openSettings();
        assertFalse(settings.isFinishing());
        assertEquals("设置", ((TextView) settings.findViewById(R.id.title_common)).getText().toString());
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.root_container) instanceof SettingsFragment);
    }

    /**
     * Switching off saves false and leaves the saved time at 123. Switching on saves true and
     * stores the current time.
     */
    @Test
    public void teenSwitchShowsSavedStateAndSavesTimeOnlyWhenSwitchedOn() {
        SpUtils.setBoolean("is_qingshaonian", true);
        SpUtils.setLong("uerdate", 123L);
        SwitchCompat teen = openSettings().findViewById(R.id.iskaiqiqing);
        assertTrue(teen.isChecked());
        teen.performClick();
        assertFalse(SpUtils.getBoolean("is_qingshaonian", true));
        assertEquals(123L, SpUtils.getLong("uerdate", 0));
        // The saved time must fall between this moment and the check that follows, which proves it
        // was taken at the click.
        long before = System.currentTimeMillis();
        teen.performClick();
        assertTrue(SpUtils.getBoolean("is_qingshaonian", false));
        long saved = SpUtils.getLong("uerdate", 0);
        assertTrue(saved >= before && saved <= System.currentTimeMillis());
    }

    /**
     * When the screen opens with true saved, the box shows ticked and nothing is passed (the state
     * stays -1). Unticking saves false and passes 0. Ticking saves true at once and opens a
     * dialog, and only confirming it passes 1.
     */
    @Test
    public void adBoxShowsSavedStateAndConfirmingPassesOne() {
        SpUtils.setBoolean("is_close_gexing_ad", true);
        CheckBox box = openSettings().findViewById(R.id.closeAdIv);
        assertTrue(box.isChecked());
        assertEquals(-1, GlobalSetting.getPersonalizedState());
        box.performClick();
        assertFalse(SpUtils.getBoolean("is_close_gexing_ad", true));
        assertEquals(0, GlobalSetting.getPersonalizedState());
        box.performClick();
        assertTrue(SpUtils.getBoolean("is_close_gexing_ad", false));
        // The latest dialog is the one the tick just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确认关闭", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The idle lets the dismissal that the click posted finish before isShowing is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, GlobalSetting.getPersonalizedState());
        assertTrue(box.isChecked());
        assertTrue(SpUtils.getBoolean("is_close_gexing_ad", false));
    }

    /**
     * With no value saved in this test, the box opens unticked. Choosing the negative button must
     * then undo the tick.
     */
    @Test
    public void notClosingInAdDialogUnticksBoxSavesFalseAndPassesZero() {
        CheckBox box = openSettings().findViewById(R.id.closeAdIv);
        assertFalse(box.isChecked());
        box.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("暂不关闭", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertOptOutDeclined(dialog, box);
    }

    @Test
    public void leavingAdDialogWithBackUnticksBoxSavesFalseAndPassesZero() {
        CheckBox box = openSettings().findViewById(R.id.closeAdIv);
        box.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Leaving with back must end the same way as choosing the negative button.
        dialog.onBackPressed();
        assertOptOutDeclined(dialog, box);
    }

    /** The dialog is gone, the box unticked, false saved and 0 passed to the ad SDK. */
    private static void assertOptOutDeclined(AlertDialog dialog, CheckBox box) {
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(box.isChecked());
        assertFalse(SpUtils.getBoolean("is_close_gexing_ad", true));
        assertEquals(0, GlobalSetting.getPersonalizedState());
    }

    /**
     * The rows and pages pair up by index. Only the first row's intent must carry TYPE set to
     * TYPE_XIEYI.
     */
    @Test
    public void linksOpenAgreementPrivacyAndAboutAndBackCloses() {
        CommonActivity settings = openSettings();
        int[] rows = {R.id.settings, R.id.wishlist, R.id.fankui};
        Class<?>[] pages = {XieyiActivity.class, YinsiActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // Each intent is taken off the queue here, so every click's intent is checked in turn.
            // The pages are never built, so the settings screen stays in front for the back click.
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            if (i == 0) {
                assertEquals(XieyiActivity.TYPE_XIEYI, next.getIntExtra(XieyiActivity.TYPE, -1));
            }
        }
        settings.findViewById(R.id.icBack).performClick();
        assertTrue(settings.isFinishing());
    }
}
