/*
 * Blinks the camera flash while a call rings, and stops it when the call is answered, ends or the
 * phone is shaken. Playback runs only when a chain of stored settings allows it and the stored VIP
 * record exists and has not expired. There are two modes. Effect mode expands a list of phases
 * into one task per blink and queues them all on a single-thread executor. Plain mode runs a
 * SafeStopThread that blinks a fixed on/off cycle. The executor, flashThread and flashUtils are
 * shared between the call-state callback, the shake callback and the stop paths. On OPPO devices a
 * stored first-call flag lets an IDLE event start playback instead of stopping it.
 */
package com.gtdev5.call_clash.listener;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.gtdev5.call_clash.bean.FlashDetailBean;
import com.gtdev5.call_clash.manager.SensorManagerHelper;
import com.gtdev5.call_clash.utils.AppRunTimeUtils;
import com.gtdev5.call_clash.utils.CamaraFlashUtils;
import com.gtdev5.call_clash.utils.MobileInfoUtils;
import com.gtdev5.call_clash.utils.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.crud.DataSupport;

public class PhoneListener extends PhoneStateListener {


    private Context context;
    /**
     * allFlashes holds every stored FlashDetailBean row. selectedFlashes holds the rows whose
     * selectId matches the stored effect id. presetFlashes is the built-in three-phase list used
     * when nothing is stored.
     */
    private List<FlashDetailBean> selectedFlashes,presetFlashes,allFlashes;
    /**
     * With a single worker thread, the queued blink tasks run strictly one after another, in the
     * order playFlashes submitted them. shutdownNow drops the tasks still queued and interrupts
     * the one that is running.
     */
    private ExecutorService executor;
    private CamaraFlashUtils flashUtils;


    /**
     * Holds only the most recently started plain-mode thread, so the stop paths can reach that
     * thread and no earlier one.
     */
    private SafeStopThread flashThread;

    public PhoneListener(Context context) {
        super();
        this.context = context;
        executor = Executors.newSingleThreadExecutor();
        // flashUtils and executor are assigned only in this constructor. A non-null executor
        // therefore also means flashUtils is set, which the stop paths rely on.
        flashUtils = new CamaraFlashUtils(context);
        //传感器监听，来电期间摇晃手机实现关闭闪光灯的功能
        SensorManagerHelper sensorManagerHelper = new SensorManagerHelper(context);
        sensorManagerHelper.setShakeListener(new SensorManagerHelper.OnShakeListener() {
            @Override
            public void onShake() {
                // Shaking does anything only while the "rock_mobile_trun_off" setting is true. It
                // then stops both playback modes, in the same way the OFFHOOK branch does.
                if (SpUtils.getDefaultInstance().getBoolean("rock_mobile_trun_off")){
                    if(flashThread != null){
                        flashThread.requestStop();
                    }

                    if (executor != null) {
                        try {
                            // Turns the light off at once. The interrupted running task catches
                            // its InterruptedException and goes on to its next step, so it may
                            // still switch the flash again before it ends.
                            flashUtils.turnOffFlash();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // shutdown stops new submissions, and shutdownNow then discards every
                        // queued blink. The next call to playFlashes replaces the shut-down
                        // executor with a fresh one.
                        executor.shutdown();
                        executor.shutdownNow();
                    }
                }

            }
        });

        new AppRunTimeUtils().updateRunningFlag();
    }

    /**
     * This constructor leaves context, executor and flashUtils null: the stop paths skip a null
     * executor, and the flash calls catch the NullPointerException that follows.
     */
    public PhoneListener() {

    }

    @Override
    public void onCallForwardingIndicatorChanged(boolean cfi) {
        super.onCallForwardingIndicatorChanged(cfi);
    }


    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Dispatches on the telephony state. RINGING may start playback. OFFHOOK always stops it.
        // IDLE stops it, except on the first OPPO call, where it may start playback instead.
        Log.e("TAG","进onCallStateChanged" + state);
        // Read once before the switch; only the IDLE branch uses it, and any earlier ring, answer
        // or outgoing call has cleared it.
        boolean is_first_call_for_oppo = SpUtils.getDefaultInstance().getBooleanWithDefault("is_first_call_for_oppoR11",true);
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                new AppRunTimeUtils().updateRunningFlag(); // 每次来电按当前时间判断时间段
                SpUtils.getDefaultInstance().putBoolean("is_first_call_for_oppoR11",false);
                //是否开启总开关
                if(SpUtils.getDefaultInstance().getBooleanWithDefault("nolight_trun_off",true)){
                    Log.e("TAG","mainSwich");
                    //是否开启来电闪红光开关
                    if(SpUtils.getDefaultInstance().getBoolean("call_flash_trun_off")){
                        Log.e("TAG","isNeedCallFlash");
                        Log.e("TAG","isLightScreen");
                            if (!SpUtils.getDefaultInstance().getBoolean("battery_protect")){
                                Log.e("TAG","isBatteryProtect");
                                if(SpUtils.getDefaultInstance().getBooleanWithDefault("is_runtime_app",true)){
                                    Log.e("TAG","isRunAppTime");

                                    if(DataSaveUtils.getInstance().getVip() != null){
                                        if(!DataSaveUtils.getInstance().getVip().isIsout()){

                                        if(SpUtils.getDefaultInstance().getBoolean("effect_call_flash_trun_off")){
                                            //特效闪光
                                            Log.e("TAG","开启特效闪烁");
                                            // The default id of 1 equals the selectId that
                                            // initPresetFlashes gives its phases.
                                            long special_effects_id = SpUtils.getDefaultInstance().getLongWithDefault("call_flash_need_id", 1);
                                            Log.e("TAG",special_effects_id+"闪光特效ID");
                                            int loopCount = SpUtils.getDefaultInstance().getIntWithDefault("loop_count", 0);
                                            // A stored loop_count of 0 (or none at all) means 100
                                            // loops, while for example 3 plays the whole phase
                                            // list three times.
                                            if(loopCount == 0){
                                                loopCount = 100;
                                            }
                                            allFlashes = DataSupport.findAll(FlashDetailBean.class);
                                            //如果没有自定义特效，就播放默认设定的特效
                                            if(allFlashes.size() == 0){
                                                initPresetFlashes();
                                                playFlashes(presetFlashes,loopCount);
                                            }else{
                                                Log.e("TAG","自定义特效");
                                                selectedFlashes = new ArrayList<>();
                                                selectedFlashes.clear();
                                                for(int num= 0; num < allFlashes.size();num++){
                                                    if(allFlashes.get(num).getSelectId() == special_effects_id){
                                                        selectedFlashes.add(allFlashes.get(num));
                                                    }
                                                }
                                                // playFlashes only queues tasks and returns at once,
                                                // so this callback does not block for the length of
                                                // the effect.
                                                playFlashes(selectedFlashes,loopCount);
                                            }
                                        }else{
                                            //普通闪光
                                            Log.e("TAG","开启普通来电闪烁");
                                            // Plain mode defaults to 100 cycles of 500 ms on and
                                            // 500 ms off, which is about 100 seconds unless it is
                                            // stopped. The key "flash__time" is read exactly as
                                            // spelled.
                                            int count = SpUtils.getDefaultInstance().getIntWithDefault("flash_count", 0);
                                            if(count == 0){
                                                count = 100;
                                            }
                                            int flash_on_time = SpUtils.getDefaultInstance().getIntWithDefault("flash_open_time", 500);
                                            int flash_off_time = SpUtils.getDefaultInstance().getIntWithDefault("flash__time", 500);
                                            // A new thread is created on each qualifying event,
                                            // and the field is overwritten. Loop count and timings
                                            // are set before start(), so the new thread sees them.
                                            flashThread = new SafeStopThread();
                                            flashThread.loopCount = count;
                                            flashThread.flashStopTime = flash_off_time;
                                            flashThread.flashOpenTime = flash_on_time;
                                            flashThread.start();
                                        }

                                        }
                                    }
                                }

                            }
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.e("接通电话", incomingNumber);
                //电话接通后停止闪光，清空线程占用
                SpUtils.getDefaultInstance().putBoolean("is_first_call_for_oppoR11",false);
                // The executor is null only under the no-argument constructor, and in that case
                // this stop step is skipped.
                if (executor != null) {
                    flashUtils.turnOffFlash();
                    executor.shutdown();
                    executor.shutdownNow();
                }
                // requestStop only sets a flag. The thread finishes its current on/off cycle
                // before it exits.
                if(flashThread != null){
                    flashThread.requestStop();
                }
                break;
            // The manufacturer must be exactly "OPPO" and the first-call flag still true for
            // playback to start here. Every other IDLE event stops both modes.
            case TelephonyManager.CALL_STATE_IDLE:

                //OPPO手机首次来电时在空闲状态下开始闪光，否则停止闪光
                if (MobileInfoUtils.getManufacturer().equals("OPPO") && is_first_call_for_oppo){
                    //是否开启总开关
                    if(SpUtils.getDefaultInstance().getBooleanWithDefault("nolight_trun_off",true)){
                        Log.e("TAG","mainSwich0");
                        //是否开启来电闪红光开关
                        if(SpUtils.getDefaultInstance().getBoolean("call_flash_trun_off")){
                            Log.e("TAG","isNeedCallFlash0");
                                if (!SpUtils.getDefaultInstance().getBoolean("battery_protect")){
                                    Log.e("TAG","isBatteryProtect0");
                                    if(SpUtils.getDefaultInstance().getBooleanWithDefault("is_runtime_app",true)){
                                        Log.e("TAG","isRunAppTime0");

                                        // These are the same gates, in the same order, as in the
                                        // RINGING branch, so IDLE on OPPO can start playback only
                                        // under the same settings.
                                        if(DataSaveUtils.getInstance().getVip() != null) {

                                        if(!DataSaveUtils.getInstance().getVip().isIsout()){
                                            Log.e("TAG","是会员0");
                                            if(SpUtils.getDefaultInstance().getBoolean("effect_call_flash_trun_off")){
                                                //特效闪光
                                                Log.e("TAG","开启特效");
                                                long special_effects_id = SpUtils.getDefaultInstance().getLongWithDefault("call_flash_need_id", 1);
                                                Log.e("TAG",special_effects_id+"闪光特效ID");
                                                int loopCount = SpUtils.getDefaultInstance().getIntWithDefault("loop_count", 0);
                                                if(loopCount == 0){
                                                    loopCount = 100;
                                                }
                                                allFlashes = DataSupport.findAll(FlashDetailBean.class);
                                                //如果没有自定义特效，就播放默认设定好的特效
                                                if(allFlashes.size() == 0){
                                                    initPresetFlashes();
                                                    playFlashes(presetFlashes,loopCount);
                                                    // Clearing the flag after playback starts makes the
                                                    // next OPPO IDLE take the stop path. The
                                                    // custom-effect branch below does not write the
                                                    // flag.
                                                    SpUtils.getDefaultInstance().putBoolean("is_first_call_for_oppoR11",false);
                                                }else{
                                                    Log.e("TAG","自定义特效");
                                                    selectedFlashes = new ArrayList<>();
                                                    selectedFlashes.clear();
                                                    for(int num= 0; num < allFlashes.size();num++){
                                                        if(allFlashes.get(num).getSelectId() == special_effects_id){
                                                            selectedFlashes.add(allFlashes.get(num));
                                                        }
                                                    }
                                                    playFlashes(selectedFlashes,loopCount);
                                                }
                                            }else{
                                                //普通闪光
                                                Log.e("TAG","开启普通来电闪烁");
                                                int count = SpUtils.getDefaultInstance().getIntWithDefault("flash_count", 0);
                                                if(count == 0){
                                                    count = 100;
                                                }
                                                int flash_on_time = SpUtils.getDefaultInstance().getIntWithDefault("flash_open_time", 500);
                                                int flash_off_time = SpUtils.getDefaultInstance().getIntWithDefault("flash__time", 500);
                                                flashThread = new SafeStopThread();
                                                flashThread.loopCount = count;
                                                flashThread.flashStopTime = flash_off_time;
                                                flashThread.flashOpenTime = flash_on_time;
                                                flashThread.start();
                                                // The flag is cleared here as well, once the
                                                // plain-mode thread has started.
                                                SpUtils.getDefaultInstance().putBoolean("is_first_call_for_oppoR11",false);
                                            }

                                            }
                                        }
                                    }

                                }
                    }
                }
                }else{
                    //停止线程池中的闪光任务和闪光线程
                    if (executor != null) {
                        // These are the same stop steps as in OFFHOOK. Queued blinks are dropped,
                        // and the plain thread is asked to stop after its current cycle.
                        flashUtils.turnOffFlash();
                        executor.shutdown();
                        executor.shutdownNow();
                    }
                    if(flashThread != null){
                        flashThread.requestStop();
                    }
                }
                break;
            default:
                break;
        }
        // The base handler runs after this code, whichever branch was taken.
        super.onCallStateChanged(state, incomingNumber);
    }

    /**
     * Rebuilt on every call. Phases are 5 blinks of 500/100 ms, then 2 of 800/200 ms, then 5 of
     * 100/500 ms, all with selectId 1. One pass is 12 blinks taking 3000 + 2000 + 3000 = 8000 ms,
     * so the default 100 loops queue 1200 tasks that last about 800 seconds.
     */
    private void initPresetFlashes() {
        presetFlashes = new ArrayList<>();
        FlashDetailBean bean = new FlashDetailBean();
        bean.setSelectId(1);
        bean.setFlashCount(5);
        bean.setPhase("阶段");
        bean.setFlashOpenTime(500);
        bean.setFlashStopTime(100f);
        bean.setCanEdit(false);
        presetFlashes.add(bean);

        FlashDetailBean bean1 = new FlashDetailBean();
        bean1.setSelectId(1);
        bean1.setFlashCount(2);
        bean1.setPhase("阶段");
        bean1.setFlashOpenTime(800);
        bean1.setFlashStopTime(200f);
        bean1.setCanEdit(false);
        presetFlashes.add(bean1);

        FlashDetailBean bean2 = new FlashDetailBean();
        bean2.setSelectId(1);
        bean2.setFlashCount(5);
        bean2.setPhase("阶段");
        bean2.setFlashOpenTime(100);
        bean2.setFlashStopTime(500f);
        bean2.setCanEdit(false);
        presetFlashes.add(bean2);

    }

    /**
     * Expands the phases into single-blink tasks ahead of time and returns without waiting for
     * them. The number of tasks is loopCount times the sum of every phase's flashCount. For
     * example, one phase with flashCount 3 and a loopCount of 2 gives 6 tasks, all on/off pairs
     * with that phase's timings, played back to back by the executor.
     */
    private void playFlashes(final List<FlashDetailBean> flashes, int loopCount) {
        for(int i = 0; i < loopCount; i++){
            for(int t=0; t<flashes.size();t++) {
                for(int num = 0;num<flashes.get(t).getFlashCount();num++){
                    try{
                        // An executor that has been shut down rejects execute. Replacing it lets a
                        // later ring play again after an earlier stop.
                        if (executor.isShutdown()){
                            executor = Executors.newSingleThreadExecutor();
                        }
                        // The inner task needs a final copy of the loop index to read its phase's
                        // timings.
                        final int pos = t;
                        // The TimerTask is used here only as a Runnable, and the executor runs it.
                        // No Timer schedules it.
                        executor.execute(new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    flashUtils.turnOnFlash();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // If shutdownNow interrupts this sleep, the exception is
                                    // caught and the task still turns the flash off next.
                                    Thread.sleep(flashes.get(pos).getFlashOpenTime());
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    flashUtils.turnOffFlash();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // The stop time is a float, and casting it to long drops the
                                    // fraction, so 100.7 becomes 100 ms.
                                    Thread.sleep((long) flashes.get(pos).getFlashStopTime());
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }

            }
        }
    }




    /**
     * As an inner class it shares the listener's flashUtils. It is stopped cooperatively through
     * requestStop rather than by interrupting it.
     */
    public class SafeStopThread extends Thread{
        // 通过一个标志记录当前线程是否已被外界要求停止
        private volatile boolean stopRequested = false;

        // 由外界调用，请求停止线程
        public void requestStop(){
            // The flag is volatile, so the running loop sees this write the next time it checks
            // its condition.
            stopRequested = true;
        }

        /**
         * loopCount sets the number of on/off cycles, and flashOpenTime and flashStopTime are
         * their lengths in milliseconds. The caller sets all three before start().
         */
        int loopCount,flashOpenTime,flashStopTime;

        /**
         * The stop flag is checked only at the top of each cycle. After requestStop the flash can
         * therefore stay in its current cycle for up to flashOpenTime + flashStopTime, which is
         * 1000 ms with the 500/500 defaults.
         */
        @Override
        public void run() {
            // 根据是否已被外部要求停止决定是否继续执行循环
            for(int i = 0; i < loopCount && !stopRequested; i++){
                try {
                    flashUtils.turnOnFlash();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                try {
                    // An interrupt here is caught, and the cycle goes on to turn the flash off, so
                    // the light is not left on.
                    Thread.sleep(flashOpenTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    flashUtils.turnOffFlash();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                try {
                    // This sleep ends the cycle, and the loop then checks the stop flag before
                    // turning the flash on again.
                    Thread.sleep(flashStopTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
             }
        }
    }
}
