/*
 * Static helpers built around one application context that init stores. They cover a connectivity
 * check, empty-string tests, hex encoding of bytes, and saving or reading settings and user fields
 * through SpUtils. getContext returns null until init has run.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;

public class Utils {
    private static Context context;

    public static void init(Context ctx) {
        // Stores the application context, not the caller's, so the static field outlives whichever
        // component called init.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager counts as no network instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static void saveAliOss(String json) {
        SpUtils.getInstance().putString("ali_oss", json);
    }

    public static AliOssBean getAliOssBean() {
        // Parses the JSON that saveAliOss wrote under the same "ali_oss" key.
        return GsonUtils.fromJson(SpUtils.getInstance().getString("ali_oss"), AliOssBean.class);
    }

    public static void saveUserInfo(String userId, String ukey, String headimg) {
        SpUtils.getInstance().putString("user_id", userId);
        SpUtils.getInstance().putString("ukey", ukey);
        SpUtils.getInstance().putString("headimg", headimg);
    }

    public static void saveLoginInfo(String userId, String ukey, String headimg) {
        saveUserInfo(userId, ukey, headimg);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two lower-case hex digits; a negative byte prints its unsigned
            // value, e.g. (byte) -1 gives "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
