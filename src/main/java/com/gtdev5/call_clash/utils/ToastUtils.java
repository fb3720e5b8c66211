/*
 * Shows a short toast using the context from Utils; call it on a Looper thread.
 */
package com.gtdev5.call_clash.utils;

import android.widget.Toast;

import com.gtdev5.geetolsdk.mylibrary.util.Utils;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
