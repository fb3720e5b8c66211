/*
 * Flashes the camera light when its broadcast arrives. It refreshes the run flag, registers a
 * shake helper and, if the stored settings allow, starts a SafeStopThread with the message flash
 * count and times. A shake with rock_mobile_trun_off set stops that thread.
 */
package com.gtdev5.call_clash.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gtdev5.call_clash.manager.SensorManagerHelper;
import com.gtdev5.call_clash.utils.AppRunTimeUtils;
import com.gtdev5.call_clash.utils.CamaraFlashUtils;
import com.gtdev5.call_clash.utils.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

public class SMSBrodCastReceiver extends BroadcastReceiver {

    private  int flashCount;
    private int openTime;
    private int closeTime;
    CamaraFlashUtils flashUtils;

    /**
     * The thread started by this receiver instance; the shake handler reads it to stop the
     * flashing.
     */
    private  SafeStopThread flashThread;

    @Override
    public void onReceive(Context context, Intent intent) {
        //更新运行时间码值
        new AppRunTimeUtils().updateRunningFlag();

        SensorManagerHelper sensorManagerHelper = new SensorManagerHelper(context);
        sensorManagerHelper.setShakeListener(new SensorManagerHelper.OnShakeListener() {
            @Override
            public void onShake() {
                if (SpUtils.getDefaultInstance().getBoolean("rock_mobile_trun_off") ){
                    if (flashThread != null){
                        // Only asks the thread to stop; the thread ends its cycle in progress with
                        // the light off.
                        flashThread.requestStop();
                    }

                }
            }
        });
        flashUtils = new CamaraFlashUtils(context);
        // Same gate as the outgoing-call path, with message_trun_off in place of
        // call_flash_trun_off_go.
        if (SpUtils.getDefaultInstance().getBooleanWithDefault
                ("nolight_trun_off",true) && SpUtils.getDefaultInstance().getBoolean("message_trun_off")
                && !SpUtils.getDefaultInstance().getBoolean("battery_protect")
                && SpUtils.getDefaultInstance().getBooleanWithDefault("is_runtime_app", true)
                && DataSaveUtils.getInstance().getAccountState() != null &&  !DataSaveUtils.getInstance().getAccountState().isIsout()) {


            // The defaults give 2 cycles of 500 ms on and 500 ms off, 2 s in all. Unlike the call
            // path, 0 is not replaced, so a stored 0 means no flashing.
            flashCount = SpUtils.getDefaultInstance().getIntWithDefault("message_flash_count", 2);
            openTime = SpUtils.getDefaultInstance().getIntWithDefault("message_flash_opentime", 500);
            closeTime = SpUtils.getDefaultInstance().getIntWithDefault("message_flash_closetime", 500);
            flashThread = new SafeStopThread();
            flashThread.flashCount = flashCount;
            flashThread.stopTime = closeTime;
            flashThread.openTime = openTime;

            flashThread.start();

        }


    }


    public class SafeStopThread extends Thread{

        /**
         * Volatile so that the flag set by the shake handler on the main thread reaches this
         * thread.
         */
        private volatile boolean stopRequested = false;
        public void requestStop() {
            this.stopRequested = true;
        }
        int openTime;
        int stopTime;
        int flashCount;

        @Override
        public void run() {
            for (int i = 0; i < flashCount; i++) {
                // Checked once per cycle, so a stop lets the cycle in progress finish first.
                if (stopRequested) break;
                // 闪光灯处于打开状态
                try {
                    // A NullPointerException here is printed, and the cycle continues with its
                    // pauses.
                    flashUtils.turnOnFlash();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // 停留
                try {
                    Thread.sleep(openTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 关闭闪光灯
                try {
                    flashUtils.turnOffFlash();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // 停留
                try {
                    Thread.sleep(stopTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
