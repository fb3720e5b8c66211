/*
 * Requests runtime permissions and keeps one pending callback and request code in static fields
 * until the matching result arrives. Only one request is tracked at a time, so a new request
 * replaces the previous callback.
 */
package com.gtdev5.call_clash.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 申请权限，全部授予后执行回调（结果由 BaseActivity.onRequestPermissionsResult 交回）
 */
public class PermissionUtils {
    private static PermissionRequestSuccessCallBack pendingCallBack;
    private static int pendingCode;

    public interface PermissionRequestSuccessCallBack {
        void onPermissionGranted();
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionRequestSuccessCallBack callBack) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                pendingCallBack = callBack;
                pendingCode = requestCode;
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        // When every permission is already granted, the callback runs at once and nothing is
        // stored.
        callBack.onPermissionGranted();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (pendingCallBack == null || requestCode != pendingCode || grantResults.length == 0) {
            return;
        }
        // A result with any denial returns without clearing the pending callback, so the callback
        // stays stored until a later all-granted result or a new request.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        PermissionRequestSuccessCallBack callBack = pendingCallBack;
        pendingCallBack = null;
        callBack.onPermissionGranted();
    }
}
