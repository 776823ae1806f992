/*
 * Opens the item dialog through MyAlertDialog.setDialog and uses Robolectric's dialog shadow to
 * check that it shows with a fixed title. It also checks that tapping a row hands that row's text
 * to the listener.
 */
package com.zenritia.puzzle.lucky.free.utile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAlertDialogTest {

    @Test
    public void tappedRowHandsItsTextToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> selected = new ArrayList<>();
        // The title asserted below is not the "unused" text passed here.
        MyAlertDialog.setDialog(activity, "unused", new String[]{"银行", "医院", "超市"}, selected::add);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("在附近查找：", shadowOf(dialog).getTitle().toString());
        // Index 1 is the second of the three items, so the listener collects exactly 医院 and
        // nothing else.
        shadowOf(dialog).clickOnItem(1);
        assertEquals(Collections.singletonList("医院"), selected);
    }
}
