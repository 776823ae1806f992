/*
 * Drives the puzzle screens end to end under Robolectric: each test starts the home screen, goes
 * through the level chooser into a game screen, then touches board cells and checks tile numbers,
 * labels, music, the timer, the result panel and the ad event posted on leaving. Two pieces of
 * state are shared: the home controller made before each test, and adEvents, which counts events
 * only while the test object is registered on the default EventBus. Board contents are read back
 * from each cell's Tile tag, and that read also checks that only the blank lacks a picture.
 * Touches are sent as raw down and up events, and the main looper is idled after them so that
 * posted work runs.
 */
package com.zenritia.puzzle.lucky.free.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.zenritia.puzzle.lucky.free.MyApp;
import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.activity.CommonActivity;
import com.zenritia.puzzle.lucky.free.activity.MainActivity;
import com.zenritia.puzzle.lucky.free.event.ShowMainInterAdEvent;
import com.zenritia.puzzle.lucky.free.model.Solver;
import com.zenritia.puzzle.lucky.free.model.Tile;
import com.zenritia.puzzle.lucky.free.utile.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * NATIVE graphics lets the tests create, fill and compress real bitmaps and read their pixels
 * back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MovePuzzleFragmentTest {

    /**
     * Built before each test with play type 101 and destroyed after it; the click helpers reach
     * the home grid and the started intents through it.
     */
    private ActivityController<MainActivity> home;
    /**
     * JUnit makes a new test instance for each test method, so this count starts at zero in each
     * test.
     */
    private int adEvents;

    @Before
    public void openHomeGrid() {
        // Gives every data source a duration of 1000 ms and no preparation delay, so the shadow
        // MediaPlayer has media info for the game's music.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        home = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra(MainActivity.PLAY_TYPE, 101)).setup();
    }

    @After
    public void closeHomeGrid() {
        home.destroy(); // MainActivity leaves the EventBus
    }

    /**
     * Receives events only between the register and unregister calls that each test makes around
     * the step it checks.
     */
    @Subscribe
    public void onShowMainInterAd(ShowMainInterAdEvent event) {
        adEvents++;
    }

    @Test
    public void tapsSlideTilesTowardTheBlankAndTheSolvingMoveShowsTheResult() throws Exception {
        // Child 1 of the home grid opens the level chooser for a built-in picture, and play then
        // follows the chooser into the game.
        final RecyclerView grid = home.get().findViewById(R.id.main_recycle);
        grid.getChildAt(1).findViewById(R.id.item_container).performClick();
        final ActivityController<CommonActivity> game = play(shadowOf(home.get()).getNextStartedActivity(), R.id.level_1);
        final CommonActivity screen = game.get();
        assertEquals(View.GONE, screen.findViewById(R.id.title_container).getVisibility());
        final ViewGroup window = screen.findViewById(R.id.window_layout);
        final TableLayout pictures = (TableLayout) window.getChildAt(0);
        final TextView steps = screen.findViewById(R.id.bushu);
        // Reading the board first also checks the pictures; three rows show that level_1 gives a 3
        // x 3 board.
        int[][] numbers = numbers(pictures);
        assertEquals(3, numbers.length);
        // Scans cells in reading order until it reaches the blank. For example, index 5 gives row
        // 1 and column 2.
        int blank = 0;
        while (numbers[blank / 3][blank % 3] != 0) {
            blank++;
        }
        final int blankRow = blank / 3;
        final int blankColumn = blank % 3;
        assertEquals("步数：0", steps.getText().toString());

        // A tile outside the blank's row and column, and the blank itself, stay where they are.
        tap(cell(pictures, (blankRow + 1) % 3, (blankColumn + 1) % 3));
        tap(cell(pictures, blankRow, blankColumn));
        // Neither tap changed the order, and neither one counted as a step.
        assertArrayEquals(numbers, numbers(pictures));
        assertEquals("步数：0", steps.getText().toString());

        // The far tile of the blank's row pushes the tiles between along: the blank takes its cell.
        final int target = blankColumn == 0 ? 2 : 0;
        // Builds the expected row by taking the blank out and putting it back at the tapped
        // column. For example, row [4, 0, 5] tapped at column 0 gives [4, 5], then [0, 4, 5]: tile
        // 4 slid right. A row [0, 4, 5] tapped at column 2 becomes [4, 5, 0].
        final List<Integer> row = new ArrayList<>();
        for (int number : numbers[blankRow]) {
            row.add(number);
        }
        row.remove(Integer.valueOf(0));
        row.add(target, 0);
        // When the blank is at an end, this tap moves two tiles, yet the counter goes up by one.
        tap(cell(pictures, blankRow, target));
        numbers = numbers(pictures);
        assertEquals(row.toString(), Arrays.toString(numbers[blankRow]));
        assertEquals("步数：1", steps.getText().toString());

        // A long press on the blank shows the number board, and on its blank the pictures again.
        longPress(cell(pictures, blankRow, target));
        // After the long press, the window's first child is a new board of text cells in the same
        // order.
        final TableLayout digits = (TableLayout) window.getChildAt(0);
        // Each cell shows its tile number, and the blank shows a single space.
        for (int cell = 0; cell < 9; cell++) {
            final int number = numbers[cell / 3][cell % 3];
            assertEquals(number == 0 ? " " : String.valueOf(number),
                    ((TextView) cell(digits, cell / 3, cell % 3)).getText().toString());
        }
        longPress(cell(digits, blankRow, target));
        // The picture board that comes back is the same TableLayout instance as before the switch.
        assertEquals(pictures, window.getChildAt(0));

        final TextView time = screen.findViewById(R.id.time);
        // Polls in wall-clock time, up to 100 waits of 50 ms, idling the looper after each wait
        // until the label gets its prefix. The pattern then allows only zero hours and fewer than
        // ten minutes.
        for (int wait = 0; wait < 100 && !time.getText().toString().startsWith("用时："); wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(time.getText().toString().matches("用时：00:0\\d:\\d\\d"));

        // Hidden and shown again, the music goes on.
        final MediaPlayer player = ReflectionHelpers.getField(
                screen.getSupportFragmentManager().findFragmentById(R.id.root_container), "mMediaPlayer");
        // The player is read by reflection from the fragment in root_container; pausing and
        // stopping the screen stops the music, and bringing it back plays it again.
        assertTrue(player.isPlaying());
        game.pause().stop();
        assertFalse(player.isPlaying());
        game.restart().start().resume();
        assertTrue(player.isPlaying());
        // After this click, the music setting is stored under bgm_game as true.
        screen.findViewById(R.id.bgmView).performClick();
        assertTrue(SpUtils.getBoolean("bgm_game", false));

        // Solver returns the fewest taps from the current order, one cell per tap, and each tap
        // moves one tile into the blank.
        final List<int[]> solution = Solver.solve(numbers);
        for (int[] tap : solution) {
            tap(cell(pictures, tap[0], tap[1]));
        }
        final View result = screen.findViewById(R.id.result_container);
        // The result panel stays hidden for 499 ms of looper time after the last move and shows at
        // exactly 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(View.GONE, result.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, result.getVisibility());
        final String shown = ((TextView) screen.findViewById(R.id.success_content)).getText().toString();
        // The expected steps are the one earlier row tap plus the solver's taps; the difficulty
        // text is the one for level_1.
        assertTrue(shown, shown.matches("难度：简单\n\n用时：\\d\\d:\\d\\d:\\d\\d\n\n步数：" + (1 + solution.size())));
        // The clock stops with the result.
        shadowOf(Looper.getMainLooper()).idle();
        // The label is taken after idling, then 1.2 s of real time passes; the same text
        // afterwards shows the clock has stopped.
        final String stopped = time.getText().toString();
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stopped, time.getText().toString());

        // The test counts events posted between the back click and destroying the screen; exactly
        // one ShowMainInterAdEvent is expected.
        EventBus.getDefault().register(this);
        screen.findViewById(R.id.ic_back_toolbar).performClick();
        assertTrue(screen.isFinishing());
        game.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
        assertEquals(1, adEvents);
    }

    @Test
    public void aPhotoFromTheAlbumIsPlayedAndAnUnreadableOneLeavesNoBoard() throws Exception {
        // A 100 x 100 solid blue PNG in a temp file is picked from the album and played at
        // level_3, which gives a 5 x 5 board.
        final File photo = File.createTempFile("photo", ".png");
        final Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final ActivityController<CommonActivity> game = play(pick(photo.getPath()), R.id.level_3);
        final TableLayout pictures = (TableLayout) ((ViewGroup) game.get().findViewById(R.id.window_layout)).getChildAt(0);
        assertEquals(5, numbers(pictures).length);
        // Turned, the screen goes on with the fragment that the system restores: one more play
        // counted and one closing game's event (of the old screen), not two.
        final int plays = MyApp.palyPintuTimes;
        EventBus.getDefault().register(this);
        // Recreating destroys the screen and builds it again; with the test registered, the old
        // screen's closing event is counted here.
        game.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        assertEquals(plays + 1, MyApp.palyPintuTimes);
        assertEquals(1, adEvents);
        // The restored screen still holds a 5 x 5 board.
        assertEquals(5, numbers((TableLayout) ((ViewGroup) game.get().findViewById(R.id.window_layout)).getChildAt(0)).length);
        game.destroy();

        // An empty temp file can't be decoded as a picture, so the game window gets no board at
        // all.
        final File text = File.createTempFile("photo", ".png");
        final ActivityController<CommonActivity> unreadable = play(pick(text.getPath()), R.id.level_1);
        assertEquals(0, ((ViewGroup) unreadable.get().findViewById(R.id.window_layout)).getChildCount());
        unreadable.destroy();
    }

    /** Picks the photo at that path from the home grid's album entry; @return The level choice it opens. */
    private Intent pick(String path) {
        // Granting storage permission lets the album entry open the gallery picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The gallery opens once in 800 ms of wall-clock time.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        final RecyclerView grid = home.get().findViewById(R.id.main_recycle);
        // Child 0 of the home grid is the album entry, and it starts the picker for a result.
        grid.getChildAt(0).findViewById(R.id.item_container).performClick();
        final LocalMedia media = new LocalMedia();
        media.setPath(path);
        // Answers the pending picker request with RESULT_OK and one LocalMedia, packed by
        // PictureSelector; home then starts the level choice, which is returned.
        shadowOf(home.get()).receiveResult(shadowOf(home.get()).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        return shadowOf(home.get()).getNextStartedActivity();
    }

    /** Opens the level choice and taps that level; @return The game it opens. */
    private static ActivityController<CommonActivity> play(Intent choice, int level) {
        // The chooser is built from the given intent, the level button starts the game, and the
        // game is built from that started intent. Idling the looper lets the game finish its
        // posted setup before the board is read.
        final CommonActivity chooser = Robolectric.buildActivity(CommonActivity.class, choice).setup().get();
        chooser.findViewById(level).performClick();
        final ActivityController<CommonActivity> game =
                Robolectric.buildActivity(CommonActivity.class, shadowOf(chooser).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /**
     * Each board row is a TableRow, and its children are the cells from left to right.
     */
    private static View cell(TableLayout board, int row, int column) {
        return ((TableRow) board.getChildAt(row)).getChildAt(column);
    }

    /** @return The tile numbers of the picture board's cells, once each is seen to show a picture but the blank. */
    private static int[][] numbers(TableLayout board) {
        // The board is square, so the row count is also the column count.
        final int size = board.getChildCount();
        final int[][] numbers = new int[size][size];
        for (int cell = 0; cell < size * size; cell++) {
            final ImageView view = (ImageView) cell(board, cell / size, cell % size);
            numbers[cell / size][cell % size] = ((Tile) view.getTag()).getNumber();
            // A cell has no drawable exactly when its tile is the blank, number 0.
            assertEquals(numbers[cell / size][cell % size] == 0, view.getDrawable() == null);
        }
        return numbers;
    }

    /** A finger down and up on the view. */
    private static void tap(View view) {
        // Down and up at the same point with no time between them, then the looper is idled so the
        // click work runs.
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger held a second on the view, then lifted. */
    private static void longPress(View view) {
        // Advancing the looper clock by one second while the finger is down makes the press count
        // as long.
        touch(view, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(view, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action) {
        // Each event is at (1, 1) inside the view, with down time and event time both now; it is
        // recycled once dispatched.
        final long now = SystemClock.uptimeMillis();
        final MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
