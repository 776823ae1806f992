/*
 * Tests the level and mode picker that the home grid opens. It checks which level box and which
 * mode start checked, and that the level boxes act as a single choice while baifang1 and baifang2
 * exclude each other. It also checks which puzzle screen the start button opens and with which
 * extras: scattered mode leads to SanLuanPuzzleActivity and tray mode to RectyclePuzzleActivity.
 * The shared Jigsaw helpers drain the main looper and collect the PiceseImage children of a puzzle
 * screen.
 */
package com.zenritia.puzzle.lucky.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritia.puzzle.lucky.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Native graphics lets bitmaps really be decoded, and the fixed screen qualifiers keep view sizes
 * the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ChooseLevleActivityTest {

    /**
     * Listed in screen order, and index i yields difficulty i + 2, so level_1 gives 2 and level_6
     * gives 7.
     */
    private static final int[] LEVEL_BOXES = {R.id.level_1, R.id.level_2, R.id.level_3, R.id.level_4, R.id.level_5, R.id.level_6};

    private static boolean checked(ChooseLevleActivity choice, int id) {
        return ((CheckedTextView) choice.findViewById(id)).isChecked();
    }

    @Test
    public void homeGridPictureStartsScatteredPuzzleOfFiveByFive() throws Exception {
        // Every media source reports a 1000 ms duration and no preparation delay, so any player
        // created on the way to this screen can prepare in the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.PLAY_TYPE, 100)).setup();
        RecyclerView grid = home.get().findViewById(R.id.main_recycle);
        // Position 0 is the album cell, so position 1 is the first built-in picture.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ChooseLevleActivity choice = Robolectric.buildActivity(ChooseLevleActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        // Off the event bus, so that it counts no later test's closing puzzle.
        home.pause().stop().destroy();

        ImageView picture = choice.findViewById(R.id.show_image);
        // The picture arrives later, so the loop polls for up to five seconds, sleeping 20 ms and
        // draining the main looper each round so that posted results get delivered.
        long deadline = System.currentTimeMillis() + 5000;
        while (picture.getDrawable() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            Jigsaw.idle(0);
        }
        assertNotNull(picture.getDrawable());
        // Only level_4 starts checked, which is the default that later becomes level 5.
        for (int box : LEVEL_BOXES) {
            assertEquals(box == R.id.level_4, checked(choice, box));
        }
        // Scattered mode, baifang1, is the default.
        assertTrue(checked(choice, R.id.baifang1) && !checked(choice, R.id.baifang2));

        choice.findViewById(R.id.startBtn).performClick();
        assertTrue(choice.isFinishing());
        Intent start = shadowOf(choice).getNextStartedActivity();
        assertEquals(SanLuanPuzzleActivity.class.getName(), start.getComponent().getClassName());
        // A built-in picture travels as its drawable id alone; the picture at grid position 1 is
        // tu34 and carries no path extra.
        assertEquals(R.drawable.tu34, start.getIntExtra(SanLuanPuzzleActivity.ARG_IMAGE_ID, 0));
        assertNull(start.getStringExtra(SanLuanPuzzleActivity.ARG_IMAGE_PATH));
        assertEquals(5, start.getIntExtra(SanLuanPuzzleActivity.ARG_LEVEL, 0));

        SanLuanPuzzleActivity puzzle = Robolectric.buildActivity(SanLuanPuzzleActivity.class, start).setup().get();
        // Level 5 cuts the picture into 5 × 5 = 25 pieces, counted as PiceseImage children of
        // rootView.
        assertEquals(25, Jigsaw.pieces(puzzle).size());
        puzzle.finish();
    }

    @Test
    public void levelBoxesCheckAloneModesExcludeEachOtherAndTrayModeGetsTheLevel() {
        // A fresh screen each round keeps one box's click from carrying over into the next check.
        for (int i = 0; i < LEVEL_BOXES.length; i++) {
            ChooseLevleActivity choice = Robolectric.buildActivity(ChooseLevleActivity.class, new Intent()
                    .putExtra(ChooseLevleActivity.ARG_IMAGE_PATH, "/sdcard/photo.jpg")).setup().get();
            choice.findViewById(LEVEL_BOXES[i]).performClick();
            for (int box : LEVEL_BOXES) {
                assertEquals(box == LEVEL_BOXES[i], checked(choice, box));
            }
            // Switching modes back and forth shows that each click moves the check. The sequence
            // ends on baifang2, the tray mode, before start is pressed.
            choice.findViewById(R.id.baifang2).performClick();
            assertTrue(checked(choice, R.id.baifang2) && !checked(choice, R.id.baifang1));
            choice.findViewById(R.id.baifang1).performClick();
            assertTrue(checked(choice, R.id.baifang1) && !checked(choice, R.id.baifang2));
            choice.findViewById(R.id.baifang2).performClick();

            choice.findViewById(R.id.startBtn).performClick();
            assertTrue(choice.isFinishing());
            Intent start = shadowOf(choice).getNextStartedActivity();
            assertEquals(RectyclePuzzleActivity.class.getName(), start.getComponent().getClassName());
            // With only a path, the image id extra is 0 rather than the -1 default, so the screen
            // writes 0 explicitly.
            assertEquals(0, start.getIntExtra(RectyclePuzzleActivity.ARG_IMAGE_ID, -1));
            assertEquals("/sdcard/photo.jpg", start.getStringExtra(RectyclePuzzleActivity.ARG_IMAGE_PATH));
            // For example, clicking level_3 at i = 2 must yield NAN_DU 4.
            assertEquals(i + 2, start.getIntExtra(RectyclePuzzleActivity.NAN_DU, 0));
        }
    }
}
