/*
 * Walks the real route from a plain caller through the settings screen that
 * CommonActivity.toSetFragment starts, then to AboutActivity through the fankui row. It checks the
 * version text shown there and that tapping the back control finishes the screen.
 */
package com.zenritia.puzzle.lucky.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenritia.puzzle.lucky.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutRowOfSettingsShowsVersionAndBackCloses() {
        // A bare Activity gives toSetFragment a context, and its shadow records the intent that
        // gets started, so the next screen can be built from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonActivity.toSetFragment(caller);
        CommonActivity settings = Robolectric.buildActivity(CommonActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.fankui).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("版本号：2.2", ((TextView) about.findViewById(R.id.version_name)).getText().toString());
        // The first child of the content frame is the inflated layout root, and its first child is
        // tapped as the back control, so reordering that layout breaks this test.
        ViewGroup root = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        assertTrue(about.isFinishing());
    }
}
