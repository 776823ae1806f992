/*
 * Requests or checks the camera and external-storage runtime permissions for an activity or a
 * support fragment. Below API 23 the request methods do nothing and the check methods return
 * false. The request methods pass a request code, so the user's answer comes back to the caller's
 * onRequestPermissionsResult matched by that code. The check methods let a caller decide whether
 * to ask at all: shouldGetPhotoAndReadAndWriteStoragePermissionFor wraps the private
 * camera-plus-storage check, while lacksReadOrWriteStoragePermission looks at storage alone.
 */
package com.zenritia.puzzle.lucky.free.utile;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * 6.0以上获取相册权限
 * 活动和fragment
 */

public class PermissionUtil {

    /**
     * 获取相机，读写sdcard权限
     * @param activity
     * @param requestCode
     */
    public static void getPhotoAndReadAndWriteStoragePermissionForActivity(Activity activity, int requestCode){
        //获取读取照片和写的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean hasWriteStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;//写
            boolean hasReadStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;//读
            boolean hasCameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;//拍照

            // 无论检查结果如何都发起请求
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        }
    }


    /**
     * 获取相机，读写sdcard权限
     * @param fragment
     * @param requestCode
     */
    public static void getPhotoAndReadAndWriteStoragePermissionForFragment(Fragment fragment, int requestCode){
        //获取读取照片和写的权限
        if (fragment == null || fragment.getActivity() == null) return;
        // Runtime permissions exist only from API 23; older releases grant them at install time,
        // so nothing is requested there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean hasWriteStoragePermission = ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
            boolean hasReadStoragePermission = ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
            boolean hasCameraPermission = ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;

            // Calling the fragment's own requestPermissions delivers the result to this fragment's
            // onRequestPermissionsResult. The array order fixes the order of the grant-results
            // array: camera first, then write, then read.
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        }
    }

    /**
     *
     * 获取写内存卡读写内存卡权限
     * @param fragment
     * @param requestCode
     */
    public static void getReadAndWriteStoragePermissionForFragment(Fragment fragment, int requestCode){
        // Returns quietly when the fragment is null or not attached, because every check below
        // needs its activity as the context.
        if (fragment == null || fragment.getActivity() == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean hasWriteStoragePermission = ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
            boolean hasReadStoragePermission = ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
            boolean hasCameraPermission = ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;

            // Only the two storage permissions are requested, so the grant-results array has two
            // entries, write then read, unlike the camera-plus-storage fragment method above.
            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        }
    }

    /**
     * Returns true only on API 23 and above when at least one of camera, write storage or read
     * storage is not granted; a true result is the cue to call the activity request method.
     */
    public static boolean shouldGetPhotoAndReadAndWriteStoragePermissionFor(Activity activity){
        boolean shouldGetPermission = false;
        // 6.0以下，不检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (lacksPhotoOrStoragePermission(activity)){
                shouldGetPermission = true;
            }
        }
        // False below API 23, or when all three permissions are already granted.
        return shouldGetPermission;
    }

    /**
     * 缺少相机或读写sdcard任一权限时返回true
     */
    private static boolean lacksPhotoOrStoragePermission(Activity activity){
        boolean lacksPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean lacksWriteStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED;
            boolean lacksReadStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED;
            boolean lacksCameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED;

            // A single missing permission is enough. For example, with both storage permissions
            // granted but camera denied, the result is true.
            if (lacksWriteStoragePermission || lacksReadStoragePermission || lacksCameraPermission) {
                lacksPermission = true;
            }
        }

        return lacksPermission;
    }

    /**
     * 缺少读写sdcard任一权限时返回true
     */
    public static boolean lacksReadOrWriteStoragePermission(Activity activity){
        boolean lacksPermission = false;
        // Below API 23 this returns false, because storage is then granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Camera is not checked.
            boolean lacksWriteStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED;
            boolean lacksReadStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED;

            // For example, with write granted and read denied, the result is true; camera state
            // has no effect on it.
            if (lacksWriteStoragePermission || lacksReadStoragePermission) {
                lacksPermission = true;
            }
        }

        return lacksPermission;
    }
}
