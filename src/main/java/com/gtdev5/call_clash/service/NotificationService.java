package com.gtdev5.call_clash.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.content.Intent;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.gtdev5.call_clash.bean.CommLockInfo;
import com.gtdev5.call_clash.manager.SensorManagerHelper;
import com.gtdev5.call_clash.utils.AppRunTimeUtils;
import com.gtdev5.call_clash.utils.CamaraFlashUtils;
import com.gtdev5.call_clash.utils.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NotificationService extends AccessibilityService {
    private List<CommLockInfo> lockInfos;
    private List<String> lockedPackages = new ArrayList<>();
    CamaraFlashUtils flashUtils;
    private int flashCount;//闪烁次数
    private int openTime;//开启持续时间
    private int closeTime;
    private SafeStopThread flashThread;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        new AppRunTimeUtils().updateRunningFlag(); // 每条通知按当前时间判断时间段
        int eventType = event.getEventType();
        if (eventType == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED && SpUtils.getDefaultInstance().getBooleanWithDefault("nolight_trun_off", true)) {
            //是否有灯光闪烁
            if (!SpUtils.getDefaultInstance().getBoolean("notification_trun_off")) {
                return;
            }
            //电池保护
            if (SpUtils.getDefaultInstance().getBoolean("battery_protect")) {
                return;
            }
            //应用启动等免打扰
            if (!SpUtils.getDefaultInstance().getBooleanWithDefault("is_runtime_app", true)) {
                return;
            }
            if (DataSaveUtils.getInstance().getStatusInfo() == null
                    || DataSaveUtils.getInstance().getStatusInfo().isIsout()) {
                return;
            }
            flashCount = SpUtils.getDefaultInstance().getIntWithDefault("notificantion_flashcount", 2);
            openTime = SpUtils.getDefaultInstance().getIntWithDefault("nofificaion_opentime", 500);
            closeTime = SpUtils.getDefaultInstance().getIntWithDefault("nofificaion_closetime", 500);

            lockInfos = DataSupport.findAll(CommLockInfo.class);
            lockedPackages.clear();
            for (int i = 0; i < lockInfos.size(); i++) {
                if (lockInfos.get(i).getIsSetUnLock() == 0) {
                    lockedPackages.add(lockInfos.get(i).getPackageName());
                }
            }
            for (int i = 0; i < lockedPackages.size(); i++) {
                if (event.getPackageName().equals(lockedPackages.get(i))) {
                    flashThread = new SafeStopThread();
                    flashThread.onDuration = openTime;
                    flashThread.offDuration = closeTime;
                    flashThread.flashCount = flashCount;
                    flashThread.start();
                }
            }
        }
    }

    @TargetApi(24)
    @Override
    public void onCreate() {
        super.onCreate();
        flashUtils = new CamaraFlashUtils(this);
        SensorManagerHelper sensorHelper = new SensorManagerHelper(this);
        sensorHelper.setShakeListener(new SensorManagerHelper.OnShakeListener() {
            @Override
            public void onShake() {
                if (SpUtils.getDefaultInstance().getBoolean("rock_mobile_trun_off") && flashThread != null) {
                    flashThread.requestStop();
                }
            }
        });
        new AppRunTimeUtils().updateRunningFlag();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TAG", "辅助onDestroy");
        startService(new Intent(this, NotificationService.class));
    }

    @Override
    public void onInterrupt() {
        Log.e("TAG", "辅助断开连接");
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        Log.e("TAG", "辅助已连接");
    }

    /**
     * 安全的关闭一个线程
     */
    public class SafeStopThread extends Thread {

        private volatile boolean stopRequested = false;
        //flash 开启持续时间
        int onDuration;
        int offDuration;
        int flashCount;

        public void requestStop() {
            this.stopRequested = true;
        }

        @Override
        public void run() {
            int flashOnCount = 0;
            while (flashOnCount < flashCount && !stopRequested) {
                try {
                    flashUtils.turnOnFlash();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(onDuration);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    flashUtils.turnOffFlash();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(offDuration);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                flashOnCount++;
            }
        }
    }

}
