package com.gtdev5.call_clash.ttadset;

import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * This listener receives express ad load results and needs adContainer and owner assigned before
 * use.
 */
class TTBannerAdUtil$1 implements TTAdNative.NativeExpressAdListener {
    FrameLayout adContainer;
    TTBannerAdUtil owner;

    @Override
    public void a(int code, String err) {
        adContainer.removeAllViews();

        Log.e("TAGxx", "code:" + code + "err:" + err);
    }

    @Override
    public void a(List<TTNativeExpressAd> list) {
        Log.e("TAGxx", "222222222222");
        // A null or empty result leaves the container untouched. The failure path, by contrast,
        // clears it.
        if (list == null || list.size() == 0) {
            return;
        }
        Log.e("TAGxx", "33333333333333");
        // Only the first ad in the list is used. renderStartTime is set just before render so the
        // render log shows elapsed milliseconds.
        owner.expressAd = list.get(0);
        owner.bindExpressAd(owner.expressAd, adContainer, owner.activity);
        owner.renderStartTime = System.currentTimeMillis();
        owner.expressAd.d();
    }
}
