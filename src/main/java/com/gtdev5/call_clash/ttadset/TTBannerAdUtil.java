/*
 * Loads ads through the TTAdNative made in the constructor and puts their views into a caller's
 * FrameLayout. loadSplashAd first checks a saved switch. When the switch is off it hides the
 * container and requests nothing; otherwise the splash view replaces the container's children, and
 * an error, timeout, skip or countdown end calls the OnJumpToNext listener. For express ads,
 * ExpressAdListener stores the first loaded ad in its owner's expressAd and calls bindExpressAd
 * before render(), so the view reaches the container only through onRenderSuccess. The listener
 * must be set before the splash callbacks fire, and destroyExpressAd releases the last express ad.
 */
package com.gtdev5.call_clash.ttadset;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import java.util.List;

public class TTBannerAdUtil {
    /**
     * The last express ad stored by ExpressAdListener; it stays null until a load returns a
     * non-empty list, and destroyExpressAd releases it.
     */
    TTNativeExpressAd expressAd;
    Activity activity;
    /**
     * Set just before render() so onRenderSuccess can log how many milliseconds rendering took.
     */
    long renderStartTime = 0;

    private TTAdNative adNative;
    /**
     * Set to true once the splash request ends, whether by error, timeout or a load.
     */
    private boolean adFinished;

    /**
     * Set on the first onDownloadActive, so the progress message is logged once per util instance
     * rather than once per ad.
     */
    private boolean downloadStarted = false;


    /**
     * Does nothing when no listener has been set, so a splash that ends before setOnJumpToNext is
     * called moves nowhere.
     */
    private void jumpToNext() {
        if (jumpListener != null) {
            jumpListener.onFinished();
        }
    }

    /**
     * Does nothing when no express ad has loaded; the field still holds its reference after
     * destroy.
     */
    public void destroyExpressAd() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }


    public TTBannerAdUtil(Activity activity) {
        this.activity = activity;
        // The native loader is made once per util from TTAdManagerHolder and reused for every
        // request.
        adNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    private void logAdMessage(String msg) {
        Log.e("TTBannerAdUtil", msg);
    }

    /**
     * Receives express ad load results; both callbacks read adContainer and owner, so both must be
     * assigned before this listener is passed to a load call.
     */
    static class ExpressAdListener implements TTAdNative.NativeExpressAdListener {
        FrameLayout adContainer;
        TTBannerAdUtil owner;

        @Override
        public void onError(int code, String err) {
            // On a load error the container is emptied so no old ad stays on screen.
            adContainer.removeAllViews();

            Log.e("TAGxx", "code:" + code + "err:" + err);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            Log.e("TAGxx", "222222222222");
            // A null or empty result ends here without touching the container or expressAd.
            if (list == null || list.size() == 0) {
                return;
            }
            Log.e("TAGxx", "33333333333333");
            // Only the first ad is used; binding comes before render() so onRenderSuccess is
            // registered by the time the render result arrives.
            owner.expressAd = list.get(0);
            owner.bindExpressAd(owner.expressAd, adContainer, owner.activity);
            owner.renderStartTime = System.currentTimeMillis();
            owner.expressAd.render();
        }
    }

    /**
     * The listeners registered here decide where the ad ends up: the view is added only in
     * onRenderSuccess, the dislike callback clears the container, and a download listener is added
     * only when getInteractionType() returns 4.
     */
    final void bindExpressAd(TTNativeExpressAd ad, FrameLayout adContainer, Activity activity) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("TAGxx", "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("TAGxx", "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("TAGxx", msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - renderStartTime));
                Log.e("TAGxx", "渲染成功");
                // Children are removed first so the rendered view replaces whatever was shown
                // instead of stacking on it.
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });

        // isFeed is false here, so the SDK's own dislike callback is used and not DislikeDialog.
        setupDislike(ad, false, adContainer, activity);


        // Any other interaction type returns here with no download listener attached.
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadStarted) {
                    downloadStarted = true;
                    Log.e("TAGxx", "下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("TAGxx", "下载失败，点击重新下载");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("TAGxx", "下载暂停，点击继续");
            }

            @Override
            public void onIdle() {
                Log.e("TAGxx", "点击开始下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.e("TAGxx", "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.e("TAGxx", "点击安装");
            }
        });
    }

    /**
     * With isFeed true, a DislikeDialog built from the ad's filter words is attached, and nothing
     * is attached when that list is null or empty; with isFeed false, the SDK dislike callback is
     * used. Either way, picking an entry clears adContainer.
     */
    private void setupDislike(TTNativeExpressAd ad, boolean isFeed, FrameLayout adContainer, Activity activity) {
        if (isFeed) {
            List<FilterWord> words = ad.getFilterWords();
            if (words != null && !words.isEmpty()) {
                DislikeDialog dialog = new DislikeDialog(activity, words);
                dialog.setOnDislikeItemClickListener(word -> {
                    Log.e("TAGxx", "点击 " + word.getName());
                    adContainer.removeAllViews();
                });
                ad.setDislikeDialog(dialog);
            }
            return;
        }
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Log.e("TAGxx", "点击 " + value);
                adContainer.removeAllViews();
            }
        });
    }

    /**
     * Read only when jumpToNext runs, so it can be set or replaced at any time before a splash
     * callback fires.
     */
    private OnJumpToNext jumpListener;

    public void setOnJumpToNext(OnJumpToNext l) {
        jumpListener = l;
    }

    public interface OnJumpToNext {
        void onFinished();
    }


    //加载开屏广告
    public void loadSplashAd(FrameLayout adContainer) {
        // With the switch off, the container is hidden and the listener is not called, so the
        // caller must handle this case itself.
        if (!isSplashAdEnabled()) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        // Requests the splash ad with a fixed code id, deep link support and a 1080 by 1920 image
        // size.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId("887308411")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The trailing 3000 is the load timeout in milliseconds; reaching it calls onTimeout,
        // which moves on just as an error does.
        adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String msg) {
                Log.d("TTBannerAdUtil", msg);
                adFinished = true;
                logAdMessage(msg);
                jumpToNext();
            }

            @Override
            @MainThread
            public void onTimeout() {
                adFinished = true;
                logAdMessage("开屏广告加载超时");
                jumpToNext();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("TTBannerAdUtil", "开屏广告请求成功");
                // Marked finished before the null check, so a null ad ends the request without
                // calling the listener.
                adFinished = true;
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // With a view, the ad replaces the container's children; without one, the listener
                // is called at once, yet the interaction listener below is still attached.
                if (view != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                } else {
                    jumpToNext();
                }

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("TTBannerAdUtil", "onAdClicked");
                        logAdMessage("开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("TTBannerAdUtil", "onAdShow");
                        logAdMessage("开屏广告展示");
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("TTBannerAdUtil", "onAdTimeOver");
                        logAdMessage("开屏广告倒计时结束");
                        // Both the countdown ending and a skip move on through the listener, while
                        // a click or a show only logs.
                        jumpToNext();
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("TTBannerAdUtil", "onAdSkip");
                        logAdMessage("开屏广告跳过");
                        jumpToNext();
                    }
                });

                // Download progress is tracked only when getInteractionType() returns 4.
                if (ad.getInteractionType() != 4) {
                    return;
                }
                ad.setDownloadListener(new TTAppDownloadListener() {
                    // A per-ad flag, unlike downloadStarted, so each splash ad logs its first
                    // progress once.
                    boolean started = false;

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!started) {
                            logAdMessage("下载中...");
                            started = true;
                        }
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        logAdMessage("下载失败...");
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        logAdMessage("下载暂停...");
                    }

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }
                });
            }
        }, 3000);
    }

    /**
     * Does the same lookup as isSwtEnabled with a fixed switch code: the first Swt whose code
     * matches decides, and the switch is on only when val1 is 1. No saved UpdateBean, no switch
     * list or no matching code all give false.
     */
    public static boolean isSplashAdEnabled() {
        UpdateBean bean = DataSaveUtils.getInstance().getUpdateBean();
        if (bean != null && bean.getSwt() != null) {
            for (Swt swt : bean.getSwt()) {
                if (swt.getCode().equals("S0140845")) {
                    return swt.getVal1() == 1;
                }
            }
        }
        return false;
    }

    /**
     * Example: a list holding code A with val1 0 and then A again with val1 1 returns false, since
     * only the first match is checked.
     */
    public static boolean isSwtEnabled(String code) {
        UpdateBean bean = DataSaveUtils.getInstance().getUpdateBean();
        if (bean != null && bean.getSwt() != null) {
            for (Swt swt : bean.getSwt()) {
                if (swt.getCode().equals(code)) {
                    return swt.getVal1() == 1;
                }
            }
        }
        return false;
    }


}
