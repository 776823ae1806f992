/*
 * Tests the play-type menu that SplashActivity2 starts once IS_FIRST_IN is false. It shows a
 * notice and records IS_USER_WEI, plays looping music that pauses while the screen is hidden, and
 * offers buttons that open the jigsaw grid (100), the sliding grid (101) and settings. Music state
 * is read from the private mMediaPlayer field by reflection. Click sounds are read from the
 * SoundPool kept by AudioUtils.
 */
package com.zenritia.puzzle.lucky.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;

import com.zenritia.find.subway.free.fragment.SettingsFragment;
import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.utile.AudioUtils;
import com.zenritia.puzzle.lucky.free.utile.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChoosePlayTypeActivityTest {

    @Before
    public void giveMusicInfo() {
        // Each source reports a 1000 ms duration and no preparation delay, so the music is ready
        // as soon as the looper runs; the last test overrides the delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void fromLaunchNoticeMusicAndTheThreeButtons() {
        // With this flag false, the splash's next started intent is the one used to build the
        // menu.
        SpUtils.setBoolean(Constants.IS_FIRST_IN, false);
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        // Runs the splash's posted work that falls due within one second, which is what starts the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        ChoosePlayTypeActivity activity = Robolectric.buildActivity(ChoosePlayTypeActivity.class, next).setup().get();
        // Drains posted work so the notice and the music start happen before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The flag is already stored while the notice is still showing, before know is pressed.
        assertTrue(SpUtils.getBoolean(Constants.IS_USER_WEI, false));
        notice.findViewById(R.id.know).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());

        MediaPlayer player = ReflectionHelpers.getField(activity, "mMediaPlayer");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        activity.findViewById(R.id.play_type_1).performClick();
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(100, grid.getIntExtra(MainActivity.PLAY_TYPE, 0));
        // The peng2 sound being played shows that the button click fires an effect through the
        // shared SoundPool.
        SoundPool pool = ReflectionHelpers.getField(AudioUtils.getInstance(activity), "pool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.peng2));

        activity.findViewById(R.id.play_type_2).performClick();
        // The second button asks the grid for play type 101.
        assertEquals(101, shadowOf(activity).getNextStartedActivity().getIntExtra(MainActivity.PLAY_TYPE, 0));

        activity.findViewById(R.id.setView).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        CommonActivity common = Robolectric.buildActivity(CommonActivity.class, settings).setup().get();
        // Settings opens as CommonActivity hosting SettingsFragment in root_container.
        assertTrue(common.getSupportFragmentManager().findFragmentById(R.id.root_container) instanceof SettingsFragment);
    }

    @Test
    public void noticeOnlyOnceAndMusicPausesWhileHidden() {
        // Both launches share stored preferences, so a total of one shown dialog means the second
        // launch skipped the notice.
        Robolectric.buildActivity(ChoosePlayTypeActivity.class).setup();
        ActivityController<ChoosePlayTypeActivity> controller = Robolectric.buildActivity(ChoosePlayTypeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "mMediaPlayer");
        assertTrue(player.isPlaying());

        // Stopping the screen pauses the music, and restarting then resuming plays it again.
        controller.pause().stop();
        assertFalse(player.isPlaying());
        controller.restart().resume();
        assertTrue(player.isPlaying());
    }

    @Test
    public void musicStillPreparingWhenHiddenWaitsForTheScreen() {
        // A 500 ms preparation delay keeps the player still preparing while the screen is stopped.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 500));
        ActivityController<ChoosePlayTypeActivity> controller = Robolectric.buildActivity(ChoosePlayTypeActivity.class).setup();
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "mMediaPlayer");
        // EMULATE has the shadow follow the real player's handling of calls made in a state the
        // player does not allow.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        controller.pause().stop();
        // Preparation completes while the screen is hidden, and the player must not start then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(player.isPlaying());
        // Playback begins only once the screen is back in front.
        controller.restart().start().resume();
        assertTrue(player.isPlaying());
    }
}
