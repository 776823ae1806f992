/*
 * Checks how BaseActivity gets its content view. For JubaoActivity a named layout is used and
 * setMyContentView is never called. For NoLayoutActivity the callback supplies the view.
 */
package com.zenritia.puzzle.lucky.free.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zenritia.puzzle.lucky.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** Named like the report screen, so its layout is activity_jubao. */
    public static class JubaoActivity extends BaseActivity {
        /**
         * Becomes true only if BaseActivity falls back to the subclass callback.
         */
        boolean ownContentView;

        @Override
        public void setMyContentView() {
            ownContentView = true;
        }
    }

    /** No layout activity_nolayout exists. */
    public static class NoLayoutActivity extends BaseActivity {
        boolean ownContentView;

        @Override
        public void setMyContentView() {
            ownContentView = true;
            // Gives the screen some view so setup completes; the test then finds no fasong button
            // in it.
            setContentView(new TextView(this));
        }
    }

    @Test
    public void layoutComesFromTheClassNameElseTheSubclassSetsItsOwn() {
        JubaoActivity named = Robolectric.buildActivity(JubaoActivity.class).setup().get();
        assertNotNull(named.findViewById(R.id.fasong));
        // False shows that the matching layout was inflated and the callback was skipped.
        assertFalse(named.ownContentView);

        NoLayoutActivity unnamed = Robolectric.buildActivity(NoLayoutActivity.class).setup().get();
        assertTrue(unnamed.ownContentView);
        // Null confirms the fallback view holds nothing from the other layout.
        assertNull(unnamed.findViewById(R.id.fasong));
    }
}
