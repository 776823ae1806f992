/*
 * Drags a DragImageView with synthetic touches sent through its parent. The test checks that the
 * tile follows the finger and shows a background while it is held. On release the tile must post
 * exactly one JudgeViewEvent with its index and drop position on EventBus's default bus, and then
 * clear its background.
 */
package com.zenritia.puzzle.lucky.free.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zenritia.puzzle.lucky.free.event.JudgeViewEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DragImageViewTest {

    public static class Receiver {
        final List<JudgeViewEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(JudgeViewEvent event) {
            events.add(event);
        }
    }

    @Test
    public void dragFollowsTheFingerAndReleasePostsTheDropPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        DragImageView tile = new DragImageView(activity);
        tile.setIndex(5);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
        // The tile's top-left corner sits at 50,40 in the parent, so a touch at 60,50 lands 10,10
        // inside it.
        params.leftMargin = 50;
        params.topMargin = 40;
        root.addView(tile, params);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        Receiver receiver = new Receiver();
        // Unregistering in finally removes this receiver from the shared default bus even when an
        // assertion fails.
        EventBus.getDefault().register(receiver);
        try {
            // Coordinates are the parent's: the finger goes down 10,10 into the tile and moves 30,20.
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 50, 0));
            assertNotNull(tile.getBackground());
            root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90, 70, 0));
            // The tile moves by the finger's 30,20: 50 + 30 = 80 and 40 + 20 = 60.
            assertEquals(80f, tile.getX(), 0.01f);
            assertEquals(60f, tile.getY(), 0.01f);
            // The release at 100,75 is 10,5 past the last move.
            root.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 75, 0));
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
        // Only the release posts, so down, move and up together give one event.
        assertEquals(1, receiver.events.size());
        JudgeViewEvent drop = receiver.events.get(0);
        assertEquals(5, drop.index);
        // The drop is 90,65, which is the release point 100,75 less the 10,10 grab offset.
        assertEquals(90, drop.x);
        assertEquals(65, drop.y);
        assertNull(tile.getBackground());
    }
}
