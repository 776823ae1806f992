/*
 * Tests JubaoActivity, opened through jumpToJubaoActivity. Ticked reasons and the optional qitaed
 * text are joined into the body of a SENDTO mailto intent with subject 举报, and that intent is
 * wrapped in a chooser. send() checks the wrapping and returns the body for each test to compare.
 * qita toggles the visibility of the text field, and iv_back_about finishes the screen.
 */
package com.zenritia.puzzle.lucky.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenritia.puzzle.lucky.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JubaoActivityTest {

    private static JubaoActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        JubaoActivity.jumpToJubaoActivity(caller);
        return Robolectric.buildActivity(JubaoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Presses 发送 and returns the text of the mail intent inside the chooser it opens. */
    private static String send(JubaoActivity jubao) {
        jubao.findViewById(R.id.fasong).performClick();
        Intent chooser = shadowOf(jubao).getNextStartedActivity();
        // The mail intent does not start directly; it rides inside the chooser as EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("举报", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        return mail.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void reportWithReasonsAndTextOpensMailChooser() {
        JubaoActivity jubao = open();
        EditText text = jubao.findViewById(R.id.qitaed);
        assertEquals(View.GONE, text.getVisibility());
        // qita switches qitaed between GONE and VISIBLE, and the second click at the end hides it
        // again.
        jubao.findViewById(R.id.qita).performClick();
        assertEquals(View.VISIBLE, text.getVisibility());
        text.setText("广告太多");
        jubao.findViewById(R.id.bushiheCB).performClick();
        jubao.findViewById(R.id.feifa).performClick();
        // Each reason line ends in "；\n", and the typed text is appended last with no terminator.
        assertEquals("软件含有不适合未成年人阅读的内容；\n软件含有非法信息；\n广告太多", send(jubao));
        jubao.findViewById(R.id.qita).performClick();
        assertEquals(View.GONE, text.getVisibility());
        jubao.findViewById(R.id.iv_back_about).performClick();
        assertTrue(jubao.isFinishing());
    }

    @Test
    public void nothingTickedSendsEmptyTextAndEachReasonAddsItsLine() {
        JubaoActivity jubao = open();
        // With nothing ticked, the body is the empty string rather than null.
        assertEquals("", send(jubao));
        jubao.findViewById(R.id.yaoyan).performClick();
        // The same screen sends a second time, and a single reason keeps its trailing newline.
        assertEquals("软件含有谣言，虚假信息；\n", send(jubao));
    }
}
