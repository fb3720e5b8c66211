/*
 * Looks up a string resource by its name at runtime; an unknown name yields id 0, and getString
 * then throws.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;

public class CPResourceUtils {

    public static String getString(String name) {
        Context context = Utils.getContext();
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
