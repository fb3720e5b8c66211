/*
 * Flashes the camera light for an outgoing call and stops it when the call ends or the phone is
 * shaken. On an outgoing-call broadcast it checks stored settings, then does one of two things. It
 * either queues a stored or built-in multi-phase pattern on a single-thread executor through
 * flashLoop, or starts a SafeStopThread for a plain on/off pattern. The executor, flash helper and
 * thread are fields shared with the shake handler and with a PhoneListener that watches for the
 * OFFHOOK-to-IDLE change. Any other broadcast registers one static PhoneListener for the whole
 * process.
 */
package com.gtdev5.call_clash.receiver;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.gtdev5.call_clash.bean.FlashDetailBean;
import com.gtdev5.call_clash.listener.PhoneListener;
import com.gtdev5.call_clash.manager.SensorManagerHelper;
import com.gtdev5.call_clash.utils.AppRunTimeUtils;
import com.gtdev5.call_clash.utils.CamaraFlashUtils;
import com.gtdev5.call_clash.utils.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.crud.DataSupport;

public class PhoneReceiver extends BroadcastReceiver {

    /**
     * Set only on the plain path; the shake and hang-up handlers stop it through requestStop.
     */
    SafeStopThread safeStopThread;
    /**
     * Created fresh for each outgoing call. Its single worker runs the queued flash tasks one
     * after another, so the phases play in order.
     */
    private ExecutorService executor; // 线程池
    private CamaraFlashUtils flashUtils; // 闪光灯控制类

    private List<FlashDetailBean> defaultFlashDetails,selectedFlashDetails,flashDetails;

    PhoneStateListener phoneStateListener;
    static PhoneListener callListener;
    /**
     * Starts at IDLE so the listener's first callback, whatever its state, cannot look like a
     * hang-up.
     */
    private int lastCallState = TelephonyManager.CALL_STATE_IDLE;

    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) { //监听去电
            Log.e("TAG", "拨出" +intent.getAction() );
            executor = Executors.newSingleThreadExecutor(); //生成线程池
            flashUtils = new CamaraFlashUtils(context);
            // The helper starts listening as soon as it is built; only the hang-up handler below
            // unregisters it.
            SensorManagerHelper sensorManagerHelper = new SensorManagerHelper(context);
            sensorManagerHelper.setShakeListener(new SensorManagerHelper.OnShakeListener() {
                @Override
                public void onShake() {
                    // A shake does nothing unless the rock_mobile_trun_off setting is true.
                    if (SpUtils.getDefaultInstance().getBoolean("rock_mobile_trun_off") ){

                        if (safeStopThread != null){
                            safeStopThread.requestStop(); // 结束线程闪
                        }
                        if (null != executor) {
                            flashUtils.turnOffFlash(); // 关闭闪光灯
                            // shutdown refuses new tasks. shutdownNow then drops the queued ones
                            // and interrupts the running task, whose sleep catches the interrupt
                            // and carries on to the end of that task.
                            executor.shutdown(); // 结束线程池
                            executor.shutdownNow();
                        }

                    }
                }
            });


            //更新运行时间码值
            new AppRunTimeUtils().updateRunningFlag();






            // Cleared on every outgoing call, whether or not any flashing follows.
            SpUtils.getDefaultInstance().putBoolean("is_first_call_for_oppoR11",false);
            //开启来电
            if(SpUtils.getDefaultInstance().getBooleanWithDefault
                    ("nolight_trun_off",true) && SpUtils.getDefaultInstance().getBoolean("call_flash_trun_off_go")
                    && !SpUtils.getDefaultInstance().getBoolean("battery_protect")
                    && SpUtils.getDefaultInstance().getBooleanWithDefault("is_runtime_app", true)
                    && DataSaveUtils.getInstance().getAccountState() != null &&  !DataSaveUtils.getInstance().getAccountState().isIsout()){



                // Reached only when nolight_trun_off (default true), call_flash_trun_off_go and
                // is_runtime_app (default true) are true, battery_protect is false, and the
                // account state exists with isIsout() false. This setting then picks the
                // multi-phase pattern over the plain one.
                if (SpUtils.getDefaultInstance().getBoolean("effect_call_flash_trun_off")){

                    // Defaults to 1, the selectId that every built-in phase carries.
                    long selectId = SpUtils.getDefaultInstance().
                            getLongWithDefault("call_flash_need_id",1);

                    int loopCount = SpUtils.getDefaultInstance().getIntWithDefault(
                            "loop_count",0);
                    // A stored 0, or no value, means 100 passes through the pattern; a stored 3
                    // plays it three times.
                    loopCount = loopCount == 0 ? 100 : loopCount;

                    // An empty table falls back to the built-in pattern. Otherwise only rows whose
                    // selectId matches are played, and if none match, nothing is queued.
                    flashDetails = DataSupport.findAll(FlashDetailBean.class);
                    if (flashDetails.size() == 0){
                        initDefaultFlashDetails();
                        flashLoop(defaultFlashDetails,loopCount);
                    }else {
                        Log.e("TAG","自定义特效");
                        selectedFlashDetails = new ArrayList<>();
                        selectedFlashDetails.clear();
                        for (int i = 0; i < flashDetails.size(); i++){
                            if (flashDetails.get(i).getSelectId() == selectId){
                                selectedFlashDetails.add(flashDetails.get(i));
                            }
                        }
                        flashLoop(selectedFlashDetails,loopCount);

                    }
                }else {
                    Log.e("TAG","开启普通来电闪烁");
                    int flashCount = SpUtils.getDefaultInstance().getIntWithDefault("flash_count",0);
                    // As with loopCount, 0 or unset becomes 100 on/off cycles.
                    flashCount = flashCount== 0 ? 100: flashCount;
                    int openTime = SpUtils.getDefaultInstance().getIntWithDefault("flash_open_time",500);
                    // The off time uses the key flash__time as written, default 500 ms. With all
                    // defaults the plain pattern is 100 × (500 + 500) ms, about 100 s.
                    int stopTime = SpUtils.getDefaultInstance().getIntWithDefault("flash__time", 500);
                    safeStopThread = new SafeStopThread();
                    safeStopThread.flashCount = flashCount;
                    safeStopThread.stopTime = stopTime;
                    // The fields are set before start, so the new thread sees them without further
                    // synchronisation.
                    safeStopThread.openTime  = openTime;

                    safeStopThread.start();
                }

            }

            // Made per outgoing call and registered below; it keeps lastCallState, a field of this
            // receiver instance, across its callbacks.
            phoneStateListener = new PhoneListener() {

                public void onCallStateChanged(int state, String incomingNumber) {
                    super.onCallStateChanged(state, incomingNumber);
                    Log.e("TAG", "state" + state);

                    // An outgoing call goes OFFHOOK and then IDLE when it ends, so this pair marks
                    // hang-up; the shake sensor and this listener are then released.
                    if (lastCallState == TelephonyManager.CALL_STATE_OFFHOOK && state == TelephonyManager.CALL_STATE_IDLE) {
                        if (null != executor) {
                            flashUtils.turnOffFlash(); // 关闭闪光灯
                            executor.shutdown(); // 结束线程池
                            executor.shutdownNow();
                        }
                        if (safeStopThread != null){
                            // Turns the light off at once; the thread itself only notices
                            // requestStop at the start of its next cycle.
                            flashUtils.turnOffFlash(); // 关闭闪光灯
                            safeStopThread.requestStop(); // 结束线程闪
                        }

                        sensorManagerHelper.stopSensor();
                        ((TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE))
                                .listen(this, PhoneStateListener.LISTEN_NONE);
                    }
                    // Remembered for the next callback, so only an IDLE that directly follows
                    // OFFHOOK counts.
                    lastCallState = state;
                }

            };
            //创建TelephonyManager对象
            TelephonyManager telephoneManager = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
            //开始监听状态,此处只监听通话状态
            telephoneManager.listen(phoneStateListener, PhoneStateListener.
                    LISTEN_CALL_STATE);


        } else { // 监听来电
            // One PhoneListener for the process, registered on the first such broadcast; it follows every later call.
            if (callListener != null) return;
            // The listener is built with the context of the first such broadcast and, being
            // static, outlives this receiver instance.
            TelephonyManager telephony = (TelephonyManager) context
                    .getSystemService(Service.TELEPHONY_SERVICE); // 获取系统服务对象
            telephony.listen(callListener = new PhoneListener(context),
                    PhoneStateListener.LISTEN_CALL_STATE); // 通过Listener获取通话状态
        }
    }

    /**
     * 自定义线程终止的方式
     */
    public class SafeStopThread extends Thread{

        /**
         * Volatile so that a stop request made on the main thread is seen by the flashing thread.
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
            // The flag is checked once per cycle, so after requestStop the current cycle still
            // finishes. That takes up to openTime + stopTime, which is 1 s with the 500 ms
            // defaults.
            for (int i = 0; i < flashCount; i++) {
                if (stopRequested) break;
                // 闪光灯处于打开状态
                try {
                    // A NullPointerException from the flash helper is printed, and the cycle
                    // carries on with its pauses.
                    flashUtils.turnOnFlash();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // 停留
                try {
                    // An interrupt only cuts this pause short; the loop does not stop for it.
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


    /**
     * Default effect: 5 flashes of 500/100 ms, 2 of 800/200 ms, then 5 of 100/500 ms, which is 12
     * flashes and 8 s per loop.
     */
    private void initDefaultFlashDetails() {
        defaultFlashDetails = new ArrayList<>();
        FlashDetailBean flashDetailBean1 = new FlashDetailBean();
        flashDetailBean1.setSelectId(1);
        flashDetailBean1.setFlashCount(5);
        flashDetailBean1.setPhase("阶段");
        flashDetailBean1.setFlashOpenTime(500);
        flashDetailBean1.setFlashStopTime(100);
        flashDetailBean1.setCanEdit(false);
        defaultFlashDetails.add(flashDetailBean1);

        FlashDetailBean flashDetailBean2 = new FlashDetailBean();
        flashDetailBean2.setSelectId(1);
        flashDetailBean2.setFlashCount(2);
        flashDetailBean2.setPhase("阶段");
        flashDetailBean2.setFlashOpenTime(800);
        flashDetailBean2.setFlashStopTime(200);
        flashDetailBean2.setCanEdit(false);
        defaultFlashDetails.add(flashDetailBean2);

        FlashDetailBean flashDetailBean3 = new FlashDetailBean();
        flashDetailBean3.setSelectId(1);
        flashDetailBean3.setFlashCount(5);
        flashDetailBean3.setPhase("阶段");
        flashDetailBean3.setFlashOpenTime(100);
        flashDetailBean3.setFlashStopTime(500);
        flashDetailBean3.setCanEdit(false);
        defaultFlashDetails.add(flashDetailBean3);

    }

    /**
     * Only queues tasks and returns. Each task is one on/off cycle of one phase, so one pass
     * queues the sum of the phases' flash counts. With the built-in pattern and 100 passes, that
     * is 1200 tasks and about 800 s of flashing.
     */
    private void flashLoop(final List<FlashDetailBean> flashDetails, int loop){
        for (int i = 0; i < loop; i++) {
            for (int j = 0; j < flashDetails.size(); j++) {
                for (int k = 0; k < flashDetails.get(j).getFlashCount(); k++) {
                    // The call-end or shake handler may have shut the executor down; a new one is
                    // made so queuing does not fail, and it takes the field's place, so the stop
                    // handlers reach it.
                    if (executor.isShutdown()) {
                        executor = Executors.newSingleThreadExecutor();
                    }
                    // Copied into a final local so the anonymous task can read this phase's times
                    // when it runs.
                    final int index = j;
                    executor.execute(new TimerTask() {
                        @Override
                        public void run() {
                            // 闪光灯处于打开状态
                            try {
                                flashUtils.turnOnFlash();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            // 停留
                            try {
                                Thread.sleep((flashDetails.get(index).getFlashOpenTime()));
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
                                Thread.sleep((long) (flashDetails.get(index).getFlashStopTime()));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }
        }
    }
}
