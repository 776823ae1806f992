/*
 * Drives StarFlyView's burst on the main looper's controlled clock and records each star's centre
 * and alpha with a canvas that captures drawBitmap calls. The test checks that an idle view draws
 * nothing and that 25 stars start together at the given point at full alpha. After 300 ms the
 * stars must have spread at evenly spaced angles with half alpha, and after 600 ms nothing is
 * drawn. Finally, startAni(false, ...) must stop a running burst.
 */
package com.zenritia.puzzle.lucky.free.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Instrumented, so that the view's System.currentTimeMillis() follows the test's clock.
@Config(instrumentedPackages = "com.zenritia.puzzle.lucky.free.view")
public class StarFlyViewTest {

    /** Records where each star's centre is drawn and with which alpha. */
    static class RecordingCanvas extends Canvas {
        final List<float[]> stars = new ArrayList<>();

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            // Adding half the bitmap's width and height turns the top-left corner into the centre,
            // so positions compare with the burst point whatever the star image's size.
            stars.add(new float[]{left + bitmap.getWidth() / 2f, top + bitmap.getHeight() / 2f, paint.getAlpha()});
        }
    }

    /**
     * Draws the view once into a fresh recorder and returns the stars drawn in that single frame.
     */
    private static List<float[]> draw(StarFlyView view) {
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas.stars;
    }

    @Test
    public void starsBurstEvenlyFromThePointFadeOutAndStop() {
        StarFlyView view = new StarFlyView(RuntimeEnvironment.getApplication());
        assertTrue(draw(view).isEmpty());

        view.startAni(true, 200, 300);
        List<float[]> start = draw(view);
        assertEquals(25, start.size());
        for (float[] star : start) {
            assertEquals(200, star[0], 0.01f);
            assertEquals(300, star[1], 0.01f);
            assertEquals(255, star[2], 0);
        }

        // Advances the looper clock by 300 ms and runs the frames posted in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        List<float[]> half = draw(view);
        assertEquals(25, half.size());
        for (int i = 0; i < half.size(); i++) {
            float dx = half.get(i)[0] - 200;
            float dy = half.get(i)[1] - 300;
            double distance = Math.hypot(dx, dy);
            // Half of a travel of 150 to 499 pixels (less float rounding), star i heading 360 * i / 25
            // degrees clockwise from up.
            assertTrue(distance >= 74.99 && distance <= 250);
            // Because screen y grows downward, atan2(dx, -dy) gives the angle clockwise from
            // straight up. Adding 360 and taking the remainder folds it into 0 to 360, so star 5,
            // for example, heads at 72 degrees.
            assertEquals(360.0 * i / 25, (Math.toDegrees(Math.atan2(dx, -dy)) + 360) % 360, 0.5);
            // At this point alpha has fallen from 255 to 128, about half.
            assertEquals(128, half.get(i)[2], 0);
        }

        // Another 300 ms ends the burst, and the view then draws no stars.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(draw(view).isEmpty());

        view.startAni(true, 200, 300);
        // Stopping before any time passes clears the burst at once.
        view.startAni(false, 0, 0);
        assertTrue(draw(view).isEmpty());
    }
}
