/*
 * Checks whether NotificationService appears in the system list of enabled accessibility services.
 * The constructor keeps nothing.
 */
package com.gtdev5.call_clash.utils;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import com.gtdev5.call_clash.service.NotificationService;

public class NotificationServiceUtils {

    public NotificationServiceUtils(Context context) {
    }

    /**
     * NotificationService 是否已在无障碍设置中开启
     */
    public boolean isAccessibilityServiceEnabled(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (services != null) {
            // The setting is a colon-separated list of flattened component names; a malformed
            // entry unflattens to null and never matches.
            for (String name : services.split(":")) {
                if (new ComponentName(context, NotificationService.class).equals(ComponentName.unflattenFromString(name))) {
                    return true;
                }
            }
        }
        return false;
    }
}
