/*
 * Opens the Matisse image picker once image-read permission is held; otherwise it asks for the
 * missing permission instead.
 */
package com.gtdev5.call_clash.utils;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

/**
 * 选图：先检查读图片权限，有权限再打开图片选择
 */
public class GTMatisseUtil {

    /**
     * SDK 33 and later use READ_MEDIA_IMAGES and earlier levels use READ_EXTERNAL_STORAGE; the
     * choice is fixed when the class loads.
     */
    public static String[] permissions = {Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void openMatisse(Activity activity, int maxSelectable, int permissionCode, int requestCode) {
        PermissionUtils.checkPermissions(activity, permissions, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onGranted() {
                Matisse.from(activity).choose(MimeType.ofImage()).maxSelectable(maxSelectable).forResult(requestCode);
            }

            // Both denial paths only request the denied permissions again under permissionCode.
            // The picker is not opened after a later grant, so the caller must call openMatisse
            // again.
            @Override
            public void onDenied(String... permissions) {
                PermissionUtils.requestPermissions(activity, permissions, permissionCode);
            }

            @Override
            public void onDeniedForever(String... permissions) {
                PermissionUtils.requestPermissions(activity, permissions, permissionCode);
            }
        });
    }
}
