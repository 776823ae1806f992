/*
 * Checks DevicesUtil on a Robolectric screen set by the qualifiers. At 360x640 dp and xhdpi (2 px
 * per dp) that screen is 720x1280 pixels, and the gold height is 1280 × 0.618 ≈ 791.04. The test
 * then lays out a 100x100 view and checks that it counts as on screen until it is shifted off.
 */
package com.zenritia.puzzle.lucky.free.utile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DevicesUtilTest {

    @Test
    public void screenSizeAndVisibility() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertArrayEquals(new int[]{720, 1280}, DevicesUtil.getScreenSize(activity));
        // The 0.001 tolerance absorbs float rounding around 791.04.
        assertEquals(1280 * 0.618F, DevicesUtil.getGoldHeigh(activity), 0.001F);

        FrameLayout root = new FrameLayout(activity);
        View view = new View(activity);
        root.addView(view, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        // Runs pending main-looper work so that layout has placed the view before isViewInScreen
        // reads its position.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DevicesUtil.isViewInScreen(view));
        // Shifting the view 2000 px to the right puts it past the 720 px screen width.
        view.setTranslationX(2000);
        assertFalse(DevicesUtil.isViewInScreen(view));
    }
}
