/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk.TTAdManager): no ad network is here, so every ad load
 * reports "no ad" to its listener's onError on the main thread and the app goes on.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    public static final int NO_AD = 20001;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, "no ad for " + adSlot.getCodeId()));
            }
        };
    }
}
