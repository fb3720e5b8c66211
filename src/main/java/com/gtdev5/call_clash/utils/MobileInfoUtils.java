/*
 * Reads the device maker from Build.MANUFACTURER and uses it to pick an auto-start settings screen
 * and to report whether auto-start guidance applies.
 */
package com.gtdev5.call_clash.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.gtdev5.call_clash.receiver.BootBroadcastReceiver;

import java.util.Arrays;

public class MobileInfoUtils {

    public static String getMobileType() {
        return Build.MANUFACTURER;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 自启动管理页面：小米、华为打开各自的页面，找不到时打开应用详情
     */
    public static Intent getSettingIntent(Context context) {
        Intent intent = new Intent();
        // Maker names are compared exactly and case-sensitively; any other maker leaves the intent
        // without a component.
        if (getMobileType().equals("Xiaomi")) {
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (getMobileType().equals("HUAWEI")) {
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        }
        // Falls back to the app details screen both for other makers and when the vendor activity
        // is not installed on the device.
        if (intent.getComponent() == null || intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        return intent;
    }

    public static boolean isAutoStartSupported() {
        return Arrays.asList("Xiaomi", "HUAWEI", "OPPO", "vivo").contains(getMobileType());
    }

    /**
     * 1：已按引导去设置过自启动（之后开机广播被设为启用）
     */
    public static int getAutoStartState(Context context) {
        // Returns a PackageManager COMPONENT_ENABLED_STATE value for the boot receiver; for
        // example, 0 (default) means its manifest state was never changed.
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, BootBroadcastReceiver.class));
    }
}
