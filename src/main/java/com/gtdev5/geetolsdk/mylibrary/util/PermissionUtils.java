/*
 * Sorts permissions into granted, denied, and denied without rationale, and reports one outcome
 * through a callback. Separate helpers request permissions or open the app's settings page.
 * checkPermissions only reads state and leaves requesting to the caller.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public interface PermissionCheckCallBack {
        void onGranted();

        void onDenied(String... permissions);

        void onDeniedForever(String... permissions);
    }

    public static void checkPermissions(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> denied = new ArrayList<>();
        boolean forever = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
                // shouldShowRequestPermissionRationale is also false for a permission never asked
                // before, so a first check can land in onDeniedForever; one such permission marks
                // the whole call as forever.
                forever |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        String[] deniedArray = denied.toArray(new String[0]);
        // Example: one granted permission and one denied permission with rationale true call
        // onDenied with only the denied one.
        if (deniedArray.length == 0) {
            callBack.onGranted();
        } else if (forever) {
            callBack.onDeniedForever(deniedArray);
        } else {
            callBack.onDenied(deniedArray);
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void openAppSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
