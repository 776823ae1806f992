/*
 * Robolectric test of the move-mode level choice. From the home grid in play type 101 a picture
 * opens a common screen hosting ChooseMoveLevelFragment, which loads the preview through Glide.
 * Each level button finishes the choice and starts a game whose square board has three to five
 * rows. The home screen is kept in a field so that @After can destroy it.
 */
package com.zenritia.puzzle.lucky.free.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.activity.CommonActivity;
import com.zenritia.puzzle.lucky.free.activity.MainActivity;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseMoveLevelFragmentTest {

    private ActivityController<MainActivity> home;

    @Before
    public void giveTheMusicItsLength() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void closeHome() {
        home.destroy(); // MainActivity leaves the EventBus
    }

    @Test
    public void eachLevelOpensTheGameAtItsSizeAndClosesTheChoice() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra(MainActivity.PLAY_TYPE, 101)).setup();
        final RecyclerView grid = home.get().findViewById(R.id.main_recycle);
        grid.getChildAt(1).findViewById(R.id.item_container).performClick(); // tu0
        // This one intent is replayed for all three levels, because each choice screen finishes
        // after a click.
        final Intent choice = shadowOf(home.get()).getNextStartedActivity();

        final int[] buttons = {R.id.level_1, R.id.level_2, R.id.level_3};
        for (int i = 0; i < 3; i++) {
            final CommonActivity screen = Robolectric.buildActivity(CommonActivity.class, choice).setup().get();
            assertEquals("选择难度", ((TextView) screen.findViewById(R.id.title_common)).getText().toString());
            assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.root_container) instanceof ChooseMoveLevelFragment);
            final ImageView picture = screen.findViewById(R.id.show_image);
            // Polls up to 100 times 50 ms, about 5 s, running main-looper work between sleeps
            // until the preview arrives.
            for (int wait = 0; wait < 100 && picture.getDrawable() == null; wait++) {
                Thread.sleep(50); // Glide decodes on its own threads
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(picture.getDrawable() != null);

            screen.findViewById(buttons[i]).performClick();
            final Intent game = shadowOf(screen).getNextStartedActivity();
            assertTrue(screen.isFinishing());
            final ActivityController<CommonActivity> played = Robolectric.buildActivity(CommonActivity.class, game).setup();
            final ViewGroup window = played.get().findViewById(R.id.window_layout);
            final TableLayout board = (TableLayout) window.getChildAt(0);
            // level_1, level_2 and level_3 give boards of 3, 4 and 5 rows, each as many cells wide
            // as it is tall.
            assertEquals(3 + i, board.getChildCount());
            assertEquals(3 + i, ((TableRow) board.getChildAt(0)).getChildCount());
            // Destroyed at once so each round leaves no game screen running.
            played.destroy();
        }
    }
}
