/*
 * Keeps one TTAdManager, created when the class loads, and returns that same instance to every
 * caller.
 */
package com.gtdev5.call_clash.ttadset;

import com.bytedance.sdk.openadsdk.TTAdManager;

public class TTAdManagerHolder {
    private static final TTAdManager adManager = new TTAdManager();

    public static TTAdManager get() {
        return adManager;
    }
}
