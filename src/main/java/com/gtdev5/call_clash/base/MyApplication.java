/*
 * Prepares app-wide services at process start: the shared Utils context, the LitePal database and
 * the flash service.
 */
package com.gtdev5.call_clash.base;

import android.app.Application;
import android.content.Intent;

import com.gtdev5.call_clash.service.CallFlashService;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import org.litepal.LitePal;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // SDK 与应用的工具类（com.gtdev5.call_clash.utils）都从 Utils.getContext() 取上下文
        Utils.init(this);
        // Must run before any DataSupport call such as findAll in AppListActivity.
        LitePal.initialize(this);
        try {
            startService(new Intent(this, CallFlashService.class));
        } catch (IllegalStateException e) {
            // 进程由后台广播拉起时系统不允许启动服务，开机广播会再启动它
            e.printStackTrace();
        }
    }
}
