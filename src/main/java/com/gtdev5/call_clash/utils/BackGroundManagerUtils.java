/*
 * Builds an Intent aimed at a fixed system-app activity chosen by the brand string from
 * MobileInfoUtils.getMobileType(), and returns null for any other brand or on any exception.
 */
package com.gtdev5.call_clash.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class BackGroundManagerUtils {
    public static Intent getBackgroundSettingsIntent(Context context) {
        Intent intent = new Intent();
        try {
            // 添加 FLAG_ACTIVITY_NEW_TASK 标志
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 判断手机品牌
            ComponentName componentName = null;

            // The brand match is exact and case-sensitive, and getMobileType() is called again for
            // the second check.
            if (MobileInfoUtils.getMobileType().equals("Xiaomi")) {
                componentName = new ComponentName("com.miui.securitycenter",
                        "com.miui.optimizemanage.MainActivity");
            } else if (MobileInfoUtils.getMobileType().equals("HUAWEI")) {
                componentName = new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.spacecleanner.SpaceCleanActivity");
            }

            // 如果找不到对应的设置页面，返回 null
            if (componentName == null) {
                return null;
            }

            // 设置目标组件
            intent.setComponent(componentName);
            // The component is not checked for existence, so a caller starting this intent must
            // handle ActivityNotFoundException on devices that lack it.
            return intent;
        } catch (Exception e) {
            return null;
        }
    }
}
