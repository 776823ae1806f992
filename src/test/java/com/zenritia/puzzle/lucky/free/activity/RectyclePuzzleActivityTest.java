/*
 * Robolectric tests of the tray-mode puzzle screen, where pieces wait in a horizontal RecyclerView
 * tray and a mostly vertical drag lifts one onto the board. A lifted piece then follows the
 * finger, snaps into place when dropped near its target and raises the completion text. One test
 * enters from the home grid through the level choice and solves a four-piece puzzle, and others
 * cover tray scrolling against lifting, music and clock across the lifecycle, and closing without
 * a picture. The shared start helper gives ShadowMediaPlayer a media length, builds the screen and
 * lets it settle.
 */
package com.zenritia.puzzle.lucky.free.activity;

import static com.zenritia.puzzle.lucky.free.activity.Jigsaw.idle;
import static com.zenritia.puzzle.lucky.free.activity.Jigsaw.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.newpuzzle.PicesImageInfo;
import com.zenritia.puzzle.lucky.free.newpuzzle.PiceseImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RectyclePuzzleActivityTest {

    private static RectyclePuzzleActivity start(Intent intent) {
        // ShadowMediaPlayer needs info for each data source before the screen's background music
        // can be prepared; this gives every source 1000 ms of length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        RectyclePuzzleActivity puzzle = Robolectric.buildActivity(RectyclePuzzleActivity.class, intent).setup().get();
        // Settles for 500 ms so that setup's posted work has run and tests see the tray and board
        // laid out.
        idle(500);
        return puzzle;
    }

    private static Intent intent(String path) {
        // NAN_DU 5 makes a 5 by 5 board: the tray test below expects 25 pieces and the
        // harder-difficulty label.
        return new Intent(RuntimeEnvironment.getApplication(), RectyclePuzzleActivity.class)
                .putExtra(RectyclePuzzleActivity.ARG_IMAGE_PATH, path).putExtra(RectyclePuzzleActivity.NAN_DU, 5);
    }

    /**
     * Returns the view's centre in window coordinates, the space the touch helper works in; a 200
     * by 200 view at (100, 1200) gives (200, 1300).
     */
    private static int[] centre(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new int[]{location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2};
    }

    @Test
    public void homeGridPictureInTrayModeIsSolvedPieceByPiece() {
        // PLAY_TYPE 100 opens the home grid, and the item at adapter position 1 leads to the level
        // choice.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.PLAY_TYPE, 100)).setup();
        ((RecyclerView) home.get().findViewById(R.id.main_recycle)).findViewHolderForAdapterPosition(1).itemView.performClick();
        ChooseLevleActivity choice = Robolectric.buildActivity(ChooseLevleActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        // Off the event bus, so that it counts no later test's closing puzzle.
        home.pause().stop().destroy();
        // level_1 gives the four-piece board asserted below, and baifang2 picks the tray layout
        // before starting.
        choice.findViewById(R.id.level_1).performClick();
        choice.findViewById(R.id.baifang2).performClick();
        choice.findViewById(R.id.startBtn).performClick();
        RectyclePuzzleActivity puzzle = start(shadowOf(choice).getNextStartedActivity());

        RecyclerView tray = puzzle.findViewById(R.id.recycleView);
        TextView done = puzzle.findViewById(R.id.wanchengdu);
        assertEquals(4, tray.getAdapter().getItemCount());
        for (int placed = 1; placed <= 4; placed++) {
            // Up out of the tray, then on with the lifted piece to 10 px off its place.
            View trayPiece = tray.getChildAt(0);
            PicesImageInfo info = (PicesImageInfo) trayPiece.getTag();
            // The tag's x and y are the piece's target in picture coordinates; Jigsaw.place turns
            // them into the board position that getX and getY report once it is placed.
            int[] place = Jigsaw.place(puzzle, info.x, info.y);
            int[] finger = centre(trayPiece);
            touch(puzzle, MotionEvent.ACTION_DOWN, finger[0], finger[1]);
            // An 80 px upward move lifts the piece out of the tray, so the board list then holds
            // it at index placed - 1.
            touch(puzzle, MotionEvent.ACTION_MOVE, finger[0], finger[1] - 80);
            PiceseImage piece = Jigsaw.pieces(puzzle).get(placed - 1);
            touch(puzzle, MotionEvent.ACTION_MOVE, finger[0], finger[1] - 90);
            // The piece moves by the finger's change, so to land 10 px right of its place the
            // finger goes place[0] + 10 - piece.getX() from where it is; a piece at x 50 with
            // place 300 needs 260 px. The y target is 10 px above the place.
            int toX = finger[0] + place[0] + 10 - (int) piece.getX();
            int toY = finger[1] - 90 + place[1] - 10 - (int) piece.getY();
            touch(puzzle, MotionEvent.ACTION_MOVE, toX, toY);
            touch(puzzle, MotionEvent.ACTION_UP, toX, toY);

            // 10 px off on each axis is inside the snap range, so the piece ends exactly on its
            // place.
            assertEquals(place[0], piece.getX(), 0);
            assertEquals(place[1], piece.getY(), 0);
            assertEquals("完成 " + placed * 25 + "%", done.getText().toString());
            // Taking the piece out of the tray adapter is not immediate; after 100 ms its count
            // has dropped by one.
            idle(100);
            assertEquals(4 - placed, tray.getAdapter().getItemCount());
        }
        View result = puzzle.findViewById(R.id.result_container);
        // The result panel is shown only after a delay, so it is still hidden right after the last
        // snap.
        assertEquals(View.GONE, result.getVisibility());
        idle(500);
        assertEquals(View.VISIBLE, result.getVisibility());
        // The success text is the difficulty line, an empty line, then the clock text as it stood
        // at the end.
        assertEquals("难度：简单\n\n" + ((TextView) puzzle.findViewById(R.id.time)).getText(),
                ((TextView) puzzle.findViewById(R.id.success_content)).getText().toString());
        puzzle.findViewById(R.id.success_back).performClick();
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void horizontalDragScrollsTrayVerticalDragLiftsPieceThatLeavesTrayWherever() throws Exception {
        RectyclePuzzleActivity puzzle = start(intent(Jigsaw.photo()));
        RecyclerView tray = puzzle.findViewById(R.id.recycleView);
        assertEquals(25, tray.getAdapter().getItemCount());
        assertEquals("难度：较难", ((TextView) puzzle.findViewById(R.id.nadu)).getText().toString());

        View first = tray.getChildAt(0);
        int[] finger = centre(first);
        touch(puzzle, MotionEvent.ACTION_DOWN, finger[0], finger[1]);
        // Each step goes 60 px left for 10 px up, a mostly horizontal drag that should scroll the
        // tray rather than lift a piece.
        for (int step = 1; step <= 5; step++) {
            touch(puzzle, MotionEvent.ACTION_MOVE, finger[0] - step * 60, finger[1] - step * 10);
        }
        touch(puzzle, MotionEvent.ACTION_UP, finger[0] - 300, finger[1] - 50);
        idle(1000);
        // The tray has scrolled, no piece reached the board, and the first cell was never dimmed.
        assertTrue(tray.computeHorizontalScrollOffset() > 0);
        assertEquals(0, Jigsaw.pieces(puzzle).size());
        assertEquals(1f, first.getAlpha(), 0);

        View trayPiece = tray.getChildAt(1);
        finger = centre(trayPiece);
        touch(puzzle, MotionEvent.ACTION_DOWN, finger[0], finger[1]);
        // With 20 px across and 60 px up the drag is mostly vertical, so this one lifts a piece
        // and dims its tray cell.
        touch(puzzle, MotionEvent.ACTION_MOVE, finger[0] + 20, finger[1] - 60);
        assertEquals(1, Jigsaw.pieces(puzzle).size());
        PiceseImage piece = Jigsaw.pieces(puzzle).get(0);
        assertTrue(trayPiece.getAlpha() < 1f);
        // Under the finger: the finger is on the (not yet laid out) piece's bitmap.
        int width = piece.getDrawable().getIntrinsicWidth();
        int height = piece.getDrawable().getIntrinsicHeight();
        assertEquals(finger[0], piece.getX() + width / 2f, width / 2f);
        assertEquals(finger[1], piece.getY() + height / 2f, height / 2f);
        float x = piece.getX();
        float y = piece.getY();
        // From here the piece keeps following the finger; it ends 50 px left and 300 px up from
        // where it was first placed.
        touch(puzzle, MotionEvent.ACTION_MOVE, finger[0] + 20, finger[1] - 80);
        touch(puzzle, MotionEvent.ACTION_MOVE, finger[0] - 30, finger[1] - 380);
        assertEquals(x - 50, piece.getX(), 0);
        assertEquals(y - 300, piece.getY(), 0);
        touch(puzzle, MotionEvent.ACTION_UP, finger[0] - 30, finger[1] - 380);
        idle(100);
        // Dropped far from its place, the piece still leaves the tray (25 to 24) but adds nothing
        // to the completion.
        assertEquals(24, tray.getAdapter().getItemCount());
        assertEquals("完成 0%", ((TextView) puzzle.findViewById(R.id.wanchengdu)).getText().toString());

        // Put down on a cell's left edge (its own x is 0), a vertical drag lifts a piece as well.
        View edgePiece = tray.getChildAt(1);
        int[] edge = new int[2];
        edgePiece.getLocationInWindow(edge);
        // The touch is exactly on the cell's left edge, window x equal to the cell's own x, and
        // the 60 px upward move still counts as a lift.
        touch(puzzle, MotionEvent.ACTION_DOWN, edge[0], edge[1] + edgePiece.getHeight() / 2);
        touch(puzzle, MotionEvent.ACTION_MOVE, edge[0], edge[1] + edgePiece.getHeight() / 2 - 60);
        assertEquals(2, Jigsaw.pieces(puzzle).size());
        puzzle.finish();
    }

    @Test
    public void musicGoesOnAfterTheBackgroundAndTheClockEndsWithTheScreen() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<RectyclePuzzleActivity> controller =
                Robolectric.buildActivity(RectyclePuzzleActivity.class, intent(Jigsaw.photo())).setup();
        // Reads the private player by field name, so renaming mMediaPlayer in the screen breaks
        // this test.
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "mMediaPlayer");
        assertTrue(player.isPlaying());
        // Pausing and stopping the screen pauses the music, and restarting and resuming plays it
        // again.
        controller.pause().stop();
        assertFalse(player.isPlaying());
        controller.restart().start().resume();
        assertTrue(player.isPlaying());
        // The clock timer is taken before destroy so the helper can check afterwards that destroy
        // cancelled it.
        Timer clock = ReflectionHelpers.getField(controller.get(), "mTiemTimer");
        controller.pause().stop().destroy();
        Jigsaw.assertCancelled(clock);
    }

    @Test
    public void closesWithoutPictureIdOrPath() {
        // With neither a picture id nor a path the screen finishes itself during setup.
        assertTrue(start(intent(null)).isFinishing());
    }
}
