/*
 * Tests the AudioUtils holder of a SoundPool. getInstance returns one shared holder until stop,
 * and loadMusic readies the sounds. play uses the music stream's volume divided by its maximum for
 * both channels, or full volume when that stream is muted. After stop, getInstance builds a new
 * holder with a new pool, so this state carries over between tests unless it is stopped.
 */
package com.zenritia.puzzle.lucky.free.utile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zenritia.puzzle.lucky.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioUtilsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The holder is process-wide: drop one left by an earlier test.
        AudioUtils.getInstance(context).stop();
    }

    @Test
    public void loadedSoundsPlayAtTheMusicVolumeAndStopReleasesThePool() throws Exception {
        AudioUtils audio = AudioUtils.getInstance(context);
        // Repeated calls before a stop return the same holder.
        assertSame(audio, AudioUtils.getInstance(context));
        audio.loadMusic();

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // With the music stream at 3, both channels should play at 3 divided by the stream's
        // maximum.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        audio.play(audio.mMoveID_3);
        // The pool is read by reflection; its shadow records each playback under the sound's
        // resource.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(audio, "pool"));
        List<ShadowSoundPool.Playback> plays = pool.getResourcePlaybacks(R.raw.peng3);
        assertEquals(1, plays.size());
        assertEquals(3f / max, plays.get(0).leftVolume, 0.0001f);
        assertEquals(3f / max, plays.get(0).rightVolume, 0.0001f);

        // A muted music stream plays at full volume.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        audio.play(audio.mMoveID_1);
        assertEquals(1f, pool.getResourcePlaybacks(R.raw.peng1).get(0).leftVolume, 0.0001f);
        // Only the requested sound played; the other loaded sound has no playback.
        assertTrue(pool.getResourcePlaybacks(R.raw.peng2).isEmpty());

        audio.stop();
        AudioUtils fresh = AudioUtils.getInstance(context);
        // After stop, a fresh holder is made, and it already has its own pool.
        assertNotSame(audio, fresh);
        assertNotNull(ReflectionHelpers.getField(fresh, "pool"));
    }
}
