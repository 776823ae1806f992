/*
 * Exercises PermissionUtil's checks and requests under Robolectric, where no permission is granted
 * at first. The activity test reads the last request recorded by the shadow activity. It then
 * grants permissions through the application's shadow and watches each check flip. The fragment
 * test shows that requests reach the activity only once the fragment is attached to it.
 */
package com.zenritia.puzzle.lucky.free.utile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    /**
     * Requests are asserted in the order camera, write, read, so these names keep the expected
     * arrays short.
     */
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    @Test
    public void activityRequestAndMissingPermissionChecks() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Nothing is granted yet, so both checks report that permissions are needed.
        assertTrue(PermissionUtil.shouldGetPhotoAndReadAndWriteStoragePermissionFor(activity));
        assertTrue(PermissionUtil.lacksReadOrWriteStoragePermission(activity));

        PermissionUtil.getPhotoAndReadAndWriteStoragePermissionForActivity(activity, 7);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        // The photo request asks for all three permissions, camera first, under the caller's
        // request code.
        assertArrayEquals(new String[]{CAMERA, WRITE, READ}, request.requestedPermissions);

        // Granting only the two storage permissions clears the storage check but not the photo
        // check, which still needs camera; granting camera afterwards clears it as well.
        shadowOf(activity.getApplication()).grantPermissions(WRITE, READ);
        assertFalse(PermissionUtil.lacksReadOrWriteStoragePermission(activity));
        assertTrue(PermissionUtil.shouldGetPhotoAndReadAndWriteStoragePermissionFor(activity));
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        assertFalse(PermissionUtil.shouldGetPhotoAndReadAndWriteStoragePermissionFor(activity));
    }

    @Test
    public void fragmentRequestsOnlyWhenAttached() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A fragment never added to an activity and a null fragment both leave no request recorded
        // on this activity.
        PermissionUtil.getReadAndWriteStoragePermissionForFragment(new Fragment(), 1);
        PermissionUtil.getPhotoAndReadAndWriteStoragePermissionForFragment(null, 1);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        Fragment fragment = new Fragment();
        // commitNow attaches the fragment immediately, so the requests that follow have a host
        // activity.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        PermissionUtil.getReadAndWriteStoragePermissionForFragment(fragment, 2);
        // Runs pending main-looper work before the shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{WRITE, READ}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Each request replaces the previous one as the shadow's last request, so this one reports
        // the three-permission set.
        PermissionUtil.getPhotoAndReadAndWriteStoragePermissionForFragment(fragment, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{CAMERA, WRITE, READ}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
