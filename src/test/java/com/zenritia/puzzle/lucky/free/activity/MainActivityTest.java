/*
 * Tests MainActivity, the picture grid that ChoosePlayTypeActivity opens. It covers cell counts
 * and layout for play types 100 and 101, and where a picture or an album pick leads:
 * ChooseLevleActivity for 100, or CommonActivity with ChooseMoveLevelFragment for 101. It also
 * covers the storage-permission explanation shown before the gallery, the teen-mode time-limit
 * sheet checked on each resume, and the finished-puzzle count that asks for the interstitial on
 * the second play. Preferences are written through SpUtils before a screen is built, because the
 * screen reads them while it opens.
 */
package com.zenritia.puzzle.lucky.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.yalantis.ucrop.UCropActivity;
import com.zenritia.puzzle.lucky.free.MyApp;
import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.fragment.ChooseMoveLevelFragment;
import com.zenritia.puzzle.lucky.free.utile.GlideEngine;
import com.zenritia.puzzle.lucky.free.utile.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * One minute in milliseconds, used to build the teen-mode time offsets below.
     */
    private static final long MINUTE = 60 * 1000;

    @Before
    public void reset() {
        // Lets the menu's music prepare when openGrid builds the menu.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Process-wide state that outlives a test: the bus (screens of earlier tests stay
        // registered), the play count and the gallery's double-click guard.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // The interstitial test expects these counters to rise from 0 by one per puzzle.
        MyApp.palyPintuTimes = 0;
        ChoosePlayTypeActivity.sRequestShowMainInterAdTimes = 0;
        // Zeroing the guard's last click time lets the first album click in each test get through.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    private static ActivityController<MainActivity> openGrid(int playType) {
        // Marks the notice as already seen, so the menu built next should skip it, as
        // noticeOnlyOnce checks.
        SpUtils.setBoolean(Constants.IS_USER_WEI, true);
        ChoosePlayTypeActivity choose = Robolectric.buildActivity(ChoosePlayTypeActivity.class).setup().get();
        // Only 100 presses play_type_1; any other value presses play_type_2, which asks for 101.
        choose.findViewById(playType == 100 ? R.id.play_type_1 : R.id.play_type_2).performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Drains posted work so the grid's adapter and any teen-limit sheet are in place before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static View cell(MainActivity main, int position) {
        RecyclerView grid = main.findViewById(R.id.main_recycle);
        // Scrolling first makes a view holder exist even for far positions such as 55. The idle
        // then runs the layout pass, without which findViewHolderForAdapterPosition could return
        // null.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridOfPicturesOpensTheJigsawLevelChoice() {
        MainActivity main = openGrid(100).get();
        RecyclerView grid = main.findViewById(R.id.main_recycle);
        // 54 cells, including the album cell at position 0, laid out in two columns.
        assertEquals(54, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        TextView albumName = cell(main, 0).findViewById(R.id.item_name);
        assertEquals("相册", albumName.getText().toString());
        View picture = cell(main, 1);
        assertEquals(View.GONE, picture.findViewById(R.id.item_name).getVisibility());
        // Picture cells are square, with layout width equal to height.
        assertEquals(picture.getLayoutParams().width, picture.getLayoutParams().height);

        picture.performClick();
        Intent level = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseLevleActivity.class.getName(), level.getComponent().getClassName());
        assertEquals(R.drawable.tu34, level.getIntExtra(ChooseLevleActivity.ARG_IMAGE_ID, 0));
        // A built-in picture is passed by id alone, with no path extra.
        assertNull(level.getStringExtra(ChooseLevleActivity.ARG_IMAGE_PATH));

        main.findViewById(R.id.main_back).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void slidingGridListsItsOwnPicturesAndOpensTheSlidingLevelChoice() {
        MainActivity main = openGrid(101).get();
        RecyclerView grid = main.findViewById(R.id.main_recycle);
        // The sliding grid has 56 cells, two more than the jigsaw grid, and its last cell, 55,
        // shows tu33.
        assertEquals(56, grid.getAdapter().getItemCount());
        cell(main, 55).performClick();
        Intent level = shadowOf(main).getNextStartedActivity();
        // This route uses the plain "image_id" key, which ChooseMoveLevelFragment reads back as
        // ARG_IMAGE_ID.
        assertEquals(R.drawable.tu33, level.getIntExtra("image_id", 0));
        CommonActivity common = Robolectric.buildActivity(CommonActivity.class, level).setup().get();
        ChooseMoveLevelFragment fragment = (ChooseMoveLevelFragment) common.getSupportFragmentManager().findFragmentById(R.id.root_container);
        assertEquals(R.drawable.tu33, fragment.getArguments().getInt(ChooseMoveLevelFragment.ARG_IMAGE_ID));
    }

    @Test
    public void albumExplainsThePermissionThenOpensTheGalleryAndTakesThePickedPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        // With the permission denied, the album cell first shows the explanation, and nothing
        // starts until the positive button is pressed.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = openGrid(100).get();
        cell(main, 0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.quqnxianshuoming), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        // The gallery is started for a result with request code 188.
        assertEquals(188, gallery.requestCode);
        assertEquals(PictureSelectorActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // Starting for a result also queues the intent as a started activity. Consuming it here
        // leaves the next getNextStartedActivity for the screen started from the result.
        shadowOf(main).getNextStartedActivity();
        // Both library screens must resolve through the package manager, which shows that the
        // gallery and crop activities are declared.
        assertNotNull(app.getPackageManager().resolveActivity(gallery.intent, 0));
        assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, UCropActivity.class), 0));
        // Building the gallery screen from this intent shows it can start with the configuration
        // the grid prepared.
        Robolectric.buildActivity(PictureSelectorActivity.class, gallery.intent).setup();

        LocalMedia photo = new LocalMedia();
        photo.setPath("/sdcard/DCIM/a.jpg");
        photo.setCut(true);
        photo.setCutPath("/cache/a_cut.jpg");
        photo.setCompressed(true);
        photo.setCompressPath("/cache/a_small.jpg");
        // The photo is both cut and compressed, and the compressed path wins over the cut path and
        // the original.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, picked(photo));
        Intent level = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseLevleActivity.class.getName(), level.getComponent().getClassName());
        // An album photo travels as image id 0 plus its path.
        assertEquals(0, level.getIntExtra(ChooseLevleActivity.ARG_IMAGE_ID, -1));
        assertEquals("/cache/a_small.jpg", level.getStringExtra(ChooseLevleActivity.ARG_IMAGE_PATH));
    }

    private static Intent picked(LocalMedia photo) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(photo);
        return PictureSelector.putIntentResult(list);
    }

    @Test
    public void grantedAlbumOpensAtOnceAndPickedPathFallsBackFromCompressedToCutToOriginal() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = openGrid(101).get();
        Dialog before = ShadowDialog.getLatestDialog();
        cell(main, 0).performClick();
        // With the permission granted, no dialog opens and the latest dialog stays the same
        // object.
        assertEquals(before, ShadowDialog.getLatestDialog());
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(188, gallery.requestCode);
        shadowOf(main).getNextStartedActivity();
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        // The gallery allows a single pick and loads images through GlideEngine.
        assertEquals(1, config.maxSelectNum);
        assertTrue(PictureSelectionConfig.imageEngine instanceof GlideEngine);

        LocalMedia photo = new LocalMedia();
        photo.setPath("/sdcard/DCIM/b.jpg");
        photo.setCut(true);
        photo.setCutPath("/cache/b_cut.jpg");
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, picked(photo));
        Intent level = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), level.getComponent().getClassName());
        // Without compression, the cut path is chosen; turning the cut off below falls through to
        // the original path.
        assertEquals("/cache/b_cut.jpg", level.getStringExtra("image_path"));
        assertEquals(0, level.getIntExtra("image_id", -1));

        photo.setCut(false);
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, picked(photo));
        assertEquals("/sdcard/DCIM/b.jpg", shadowOf(main).getNextStartedActivity().getStringExtra("image_path"));

        // A cancelled result starts nothing.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void teenLimitSheetOnlyItsButtonClosesAndItClosesTheGrid() {
        SpUtils.setBoolean(Constants.IS_QINGSHAONIAN, true);
        // A session start 61 minutes ago is over the limit, so the sheet shows as soon as the grid
        // opens.
        SpUtils.setLong(Constants.DATE_OF_USER, System.currentTimeMillis() - 61 * MINUTE);
        MainActivity main = openGrid(100).get();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Neither a back press nor a tap outside closes the sheet.
        sheet.onBackPressed();
        sheet.findViewById(com.google.android.material.R.id.touch_outside).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.know).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        // Pressing know closes the sheet and also finishes the grid.
        assertTrue(main.isFinishing());
    }

    /**
     * Writes teen mode, the stored time used before, the date of that time and the session start.
     * It then reports whether building a fresh MainActivity adds a shown dialog, by comparing
     * counts taken before and after.
     */
    private static boolean sheetShows(boolean on, long usedBefore, long lastDate, long sinceStart) {
        SpUtils.setBoolean(Constants.IS_QINGSHAONIAN, on);
        SpUtils.setLong(Constants.LastD_Time, usedBefore);
        SpUtils.setLong(Constants.LastD_date, lastDate);
        SpUtils.setLong(Constants.DATE_OF_USER, System.currentTimeMillis() - sinceStart);
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getShownDialogs().size() > shown;
    }

    @Test
    public void teenLimitAddsOnlyTodaysStoredTimeAndNeedsTheModeOn() {
        long now = System.currentTimeMillis();
        // 59 minutes of session with nothing stored stays under the limit, while the test above
        // shows 61 minutes goes over it.
        assertFalse(sheetShows(true, 0, 0, 59 * MINUTE));
        // 40 minutes stored today plus a 25-minute session gives 65 minutes, which shows the
        // sheet.
        assertTrue(sheetShows(true, 40 * MINUTE, now, 25 * MINUTE));
        // The same 40 minutes stored with yesterday's date are ignored, leaving only 25.
        assertFalse(sheetShows(true, 40 * MINUTE, now - 24 * 60 * MINUTE, 25 * MINUTE));
        // With teen mode off, even 120 minutes shows nothing.
        assertFalse(sheetShows(false, 0, 0, 120 * MINUTE));
    }

    @Test
    public void teenLimitIsCheckedOnEveryResume() {
        // Opened with teen mode off, so no dialog appears at first.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        SpUtils.setBoolean(Constants.IS_QINGSHAONIAN, true);
        SpUtils.setLong(Constants.DATE_OF_USER, System.currentTimeMillis() - 90 * MINUTE);
        // Only the settings change between creation and this resume, so the sheet appearing proves
        // the limit is checked again on resume.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void finishedPuzzlesAreCountedAndTwoAskForTheInterstitial() {
        ActivityController<MainActivity> grid = openGrid(100);
        MainActivity main = grid.get();
        for (int play = 1; play <= 2; play++) {
            cell(main, 1).performClick();
            ChooseLevleActivity level = Robolectric.buildActivity(ChooseLevleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            // The grid is stopped while the level and puzzle screens are in front, so the later
            // restart and resume run its return path.
            grid.pause().stop();
            // level_1 in the default scattered mode starts SanLuanPuzzleActivity at the smallest
            // size.
            level.findViewById(R.id.level_1).performClick();
            level.findViewById(R.id.startBtn).performClick();
            ActivityController<SanLuanPuzzleActivity> puzzle = Robolectric.buildActivity(SanLuanPuzzleActivity.class, shadowOf(level).getNextStartedActivity()).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // The count rises by one for each puzzle opened.
            assertEquals(play, MyApp.palyPintuTimes);
            // Destroying the puzzle raises the ad-request count in step with the play count.
            puzzle.pause().stop().destroy();
            assertEquals(play, ChoosePlayTypeActivity.sRequestShowMainInterAdTimes);
            // Clears the log so that only lines from this resume are searched.
            ShadowLog.clear();
            grid.restart().resume();
            // The stand-in never loads an ad, so the screen's own "no ad" branch answers.
            boolean asked = ShadowLog.getLogsForTag("aaaaaaaaaaaaa").stream()
                    .anyMatch(log -> log.msg.equals("noad"));
            // The grid asks only on the second return. It then resets the play count to 0, while
            // after the first return the count stays at 1.
            assertEquals(play == 2, asked);
            assertEquals(play == 2 ? 0 : 1, MyApp.palyPintuTimes);
        }
    }
}
