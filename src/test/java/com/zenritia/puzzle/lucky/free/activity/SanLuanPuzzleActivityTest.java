/*
 * Robolectric tests of the scattered-piece puzzle, reached through the level choice with either a
 * drawable id or a photo path. Every piece starts loose on the board, is dragged with the shared
 * drag helper, and locks onto its place when dropped close enough, adding to the completion text
 * and playing a sound. The photo helper's colours encode each pixel's position, so the centre
 * pixel of a piece names the cell it was cut from. Further tests cover the music checkbox with its
 * saved preference, the clock, and the back button posting a ShowMainInterAdEvent.
 */
package com.zenritia.puzzle.lucky.free.activity;

import static com.zenritia.puzzle.lucky.free.activity.Jigsaw.drag;
import static com.zenritia.puzzle.lucky.free.activity.Jigsaw.idle;
import static com.zenritia.puzzle.lucky.free.activity.Jigsaw.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.event.ShowMainInterAdEvent;
import com.zenritia.puzzle.lucky.free.newpuzzle.PiceseImage;
import com.zenritia.puzzle.lucky.free.utile.AudioUtils;
import com.zenritia.puzzle.lucky.free.utile.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SanLuanPuzzleActivityTest {

    /**
     * Counts ShowMainInterAdEvent posts received while this test is registered on the default
     * EventBus.
     */
    private int interAdEvents;

    /**
     * EventBus finds this public method through the annotation and calls it for each posted event.
     */
    @Subscribe
    public void onShowMainInterAd(ShowMainInterAdEvent event) {
        interAdEvents++;
    }

    /** Opens the level choice with a picture id or a photo path, picks a size and starts. */
    private static ActivityController<SanLuanPuzzleActivity> start(int imageId, String path, int levelBox) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseLevleActivity.class)
                .putExtra(ChooseLevleActivity.ARG_IMAGE_ID, imageId).putExtra(ChooseLevleActivity.ARG_IMAGE_PATH, path);
        ChooseLevleActivity choice = Robolectric.buildActivity(ChooseLevleActivity.class, intent).setup().get();
        choice.findViewById(levelBox).performClick();
        choice.findViewById(R.id.startBtn).performClick();
        // The game is built from the intent the level choice started, so the choice's extras are
        // what the puzzle reads.
        ActivityController<SanLuanPuzzleActivity> puzzle = Robolectric.buildActivity(SanLuanPuzzleActivity.class,
                shadowOf(choice).getNextStartedActivity()).setup();
        idle(500);
        return puzzle;
    }

    private static int centreColor(PiceseImage piece) {
        BitmapDrawable drawable = (BitmapDrawable) piece.getDrawable();
        // The bitmap's middle pixel comes from the middle of the piece's cell, which is what
        // cellOf reads back.
        return drawable.getBitmap().getPixel(drawable.getBitmap().getWidth() / 2, drawable.getBitmap().getHeight() / 2);
    }

    /** Where the piece of photo() belongs on the board. */
    private static int[] placeOf(SanLuanPuzzleActivity puzzle, PiceseImage piece, int level) {
        // The photo is treated as 600 px on a side in row-major cells: on a 5 by 5 board cell 7 is
        // column 7 % 5 = 2 and row 7 / 5 = 1, giving (240, 120) before place maps it onto the
        // board.
        int cell = Jigsaw.cellOf(centreColor(piece), level);
        return place(puzzle, cell % level * 600 / level, cell / level * 600 / level);
    }

    @Test
    public void albumPhotoIsCutIntoItsOwnPiecesThatSnapIntoPlaceUntilSolved() throws Exception {
        // level_4 gives the 5 by 5 board, 25 pieces.
        SanLuanPuzzleActivity puzzle = start(0, Jigsaw.photo(), R.id.level_4).get();
        TextView time = puzzle.findViewById(R.id.time);
        TextView done = puzzle.findViewById(R.id.wanchengdu);
        List<PiceseImage> loose = Jigsaw.pieces(puzzle);
        assertEquals(25, loose.size());
        Set<Integer> cells = new HashSet<>();
        for (PiceseImage piece : loose) {
            // The centre of each piece is the photo's own pixel at the centre of its own cell.
            int color = centreColor(piece);
            int cell = Jigsaw.cellOf(color, 5);
            cells.add(cell);
            // Column c's centre lies at (2c + 1) / 10 of the photo's width, scaled to 0..255 over
            // PHOTO_SIZE - 1 pixels; the row's centre is checked the same way in green, each
            // within 4 for rounding.
            assertEquals((cell % 5 * 2 + 1) * Jigsaw.PHOTO_SIZE / 10 * 255 / (Jigsaw.PHOTO_SIZE - 1), Color.red(color), 4);
            assertEquals((cell / 5 * 2 + 1) * Jigsaw.PHOTO_SIZE / 10 * 255 / (Jigsaw.PHOTO_SIZE - 1), Color.green(color), 4);
            assertEquals(128, Color.blue(color));
        }
        // 25 different cells show that every piece was cut from its own part of the photo.
        assertEquals(25, cells.size());

        // The clock ticks each second (on its own timer thread, so in real time).
        String started = time.getText().toString();
        // The clock runs in real time, so the loop waits at most 5 s of wall time for the text to
        // change.
        long deadline = System.currentTimeMillis() + 5000;
        while (time.getText().toString().equals(started) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            idle(0);
        }
        // The zero-padded mm:ss form makes a plain string comparison follow time order.
        assertTrue(started.startsWith("用时：00:00:") && time.getText().toString().compareTo(started) > 0);

        for (int placed = 1; placed <= 25; placed++) {
            // The loose piece drawn on top (a placed one moved to the end lies lower).
            PiceseImage piece = loose.get(25 - placed);
            int[] place = placeOf(puzzle, piece, 5);
            // 7 px right and 5 px up is well inside the snap range.
            drag(puzzle, piece, place[0] + 7, place[1] - 5);
            assertEquals(place[0], piece.getX(), 0);
            assertEquals(place[1], piece.getY(), 0);
            // Each of the 25 pieces adds 4 percent.
            assertEquals("完成 " + placed * 4 + "%", done.getText().toString());
        }
        View result = puzzle.findViewById(R.id.result_container);
        assertEquals(View.GONE, result.getVisibility());
        idle(500);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("难度：较难\n\n" + time.getText(), ((TextView) puzzle.findViewById(R.id.success_content)).getText().toString());
        puzzle.findViewById(R.id.success_back).performClick();
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void pieceSnapsOnlyWithin30PxThenLocksCountsAndSounds() throws Exception {
        // The sounds as the play-type screen loads them.
        AudioUtils.getInstance(RuntimeEnvironment.getApplication()).stop();
        AudioUtils audio = AudioUtils.getInstance(RuntimeEnvironment.getApplication());
        audio.loadMusic();
        // The shadow of this pool records which sound resources were played.
        SoundPool sounds = ReflectionHelpers.getField(audio, "pool");
        SanLuanPuzzleActivity puzzle = start(0, Jigsaw.photo(), R.id.level_1).get();
        TextView done = puzzle.findViewById(R.id.wanchengdu);
        List<PiceseImage> pieces = Jigsaw.pieces(puzzle);
        // level_1 gives a 2 by 2 board of four pieces.
        assertEquals(4, pieces.size());
        PiceseImage piece = pieces.get(3);
        int[] place = placeOf(puzzle, piece, 2);

        // Exactly 30 px off is outside the range: no snap, no count and no sound.
        drag(puzzle, piece, place[0] + 30, place[1]);
        assertEquals(place[0] + 30, piece.getX(), 0);
        assertEquals("完成 0%", done.getText().toString());
        assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.peng1));

        // This snaps although the straight-line distance is about 41 px, so the limit is not a
        // straight-line distance; each axis is under 30.
        drag(puzzle, piece, place[0] + 29, place[1] - 29);
        assertEquals(place[0], piece.getX(), 0);
        assertEquals(place[1], piece.getY(), 0);
        assertEquals("完成 25%", done.getText().toString());
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.peng1));

        // A locked piece no longer moves, and dragging it again does not count it twice.
        drag(puzzle, piece, place[0] + 200, place[1] + 200);
        assertEquals(place[0], piece.getX(), 0);
        assertEquals("完成 25%", done.getText().toString());
        puzzle.finish();
    }

    @Test
    public void musicBoxSavesChoiceAndPausesOrPlaysAndBackClosesWithInterAdEvent() {
        ActivityController<SanLuanPuzzleActivity> controller = start(R.drawable.tu0, null, R.id.level_1);
        SanLuanPuzzleActivity puzzle = controller.get();
        MediaPlayer player = ReflectionHelpers.getField(puzzle, "mMediaPlayer");
        CheckBox music = puzzle.findViewById(R.id.bgmView);
        // Unchecked means music on, so the box starts unchecked while the player is playing.
        assertFalse(music.isChecked());
        assertTrue(player.isPlaying());
        music.performClick();
        assertFalse(player.isPlaying());
        // Checking the box mutes the music and saves true under bgm_game; unchecking saves false.
        assertTrue(SpUtils.getBoolean("bgm_game", false));
        music.performClick();
        assertTrue(player.isPlaying());
        assertFalse(SpUtils.getBoolean("bgm_game", true));
        // Hidden and shown again, the music goes on.
        controller.pause().stop();
        assertFalse(player.isPlaying());
        controller.restart().start().resume();
        assertTrue(player.isPlaying());
        // Muted once more, so the saved choice carried into the next puzzle is muted.
        music.performClick();

        Timer clock = ReflectionHelpers.getField(puzzle, "mTiemTimer");
        // Registered only around the back press, so the count covers just this screen's close.
        EventBus.getDefault().register(this);
        puzzle.findViewById(R.id.ic_back_toolbar).performClick();
        assertTrue(puzzle.isFinishing());
        controller.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
        // Exactly one event, from the back press, and none from the destroy that follows.
        assertEquals(1, interAdEvents);
        Jigsaw.assertCancelled(clock);

        // The saved choice holds for the next puzzle.
        puzzle = start(R.drawable.tu0, null, R.id.level_1).get();
        // The next puzzle reads the saved muted choice: box checked, music not playing.
        assertTrue(((CheckBox) puzzle.findViewById(R.id.bgmView)).isChecked());
        assertFalse(((MediaPlayer) ReflectionHelpers.getField(puzzle, "mMediaPlayer")).isPlaying());
        puzzle.finish();
    }
}
