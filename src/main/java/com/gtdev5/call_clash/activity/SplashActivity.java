/*
 * Runs the start-up network steps in order before showing the home screen: it registers the
 * device, then requests the OSS settings and the update data side by side. Once the update request
 * ends in any way, it sets up the splash ad and moves to MainActivity when the ad asks to jump on,
 * or at once if the splash ad is switched off. Each step runs on success, failure or error alike,
 * so a network problem delays start-up but never stops it.
 */
package com.gtdev5.call_clash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.gtdev5.call_clash.ttadset.TTBannerAdUtil;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 启动页：注册设备，取 update 数据与 OSS 配置，开屏广告后进入主页
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        HttpUtils.getInstance().register(new Step(() -> {
            // The OSS result is not waited for; its callback does nothing, so the splash flow only
            // depends on checkUpdate.
            HttpUtils.getInstance().getAliOss(new Step(() -> {
            }));
            HttpUtils.getInstance().checkUpdate(new Step(() -> {
                TTBannerAdUtil adUtil = new TTBannerAdUtil(this);
                adUtil.setOnJumpToNext(this::goMain);
                adUtil.loadSplashAd((FrameLayout) findViewById(R.id.splash_container));
                // Checked after the update request, so the switch can come from the update data
                // just fetched.
                if (!TTBannerAdUtil.isSplashAdEnabled()) {
                    goMain();
                }
            }));
        }));
    }

    private void goMain() {
        // goMain can be reached twice (ad callback and the disabled-ad path); after the first call
        // finish() makes isFinishing true, so MainActivity starts once.
        if (!isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * 请求结束（成功或失败）后执行下一步
     */
    private static class Step extends BaseCallback<String> {
        /**
         * Runs whichever way the request ends; onStart is the only callback that does not trigger
         * it.
         */
        private final Runnable next;

        Step(Runnable next) {
            this.next = next;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFailure(Request request, Exception e) {
            next.run();
        }

        @Override
        public void onResponseError(Response response, int errorCode, Exception e) {
            next.run();
        }

        @Override
        public void onSuccess(Response response, String body) {
            next.run();
        }
    }
}
