/*
 * Shows short toasts through the context stored by Utils.init, so that call must come first.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.widget.Toast;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(String msg) {
        showToast(msg);
    }
}
