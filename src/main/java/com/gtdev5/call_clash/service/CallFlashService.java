package com.gtdev5.call_clash.service;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.gtdev5.call_clash.receiver.BatteryBroadCastReceiver;
import com.gtdev5.call_clash.receiver.ScreenBroadcastReceiver;
import com.gtdev5.call_clash.utils.MobileInfoUtils;
import com.gtdev5.call_clash.utils.ServiceUtil;
import com.gtdev5.call_flash4.R;
import com.softwarelock.call_flash.ProcessConnection;

public class CallFlashService extends Service implements MediaPlayer.OnCompletionListener{
    //电池广播接收者
    BatteryBroadCastReceiver batteryReceiver;
    //锁屏解锁广播接收者
    ScreenBroadcastReceiver screenReceiver;
    //音频播放
    private MediaPlayer player;
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.start();
    }

    /**
     *
     * 灰色保活灰色服务
     */
    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(1001, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        @Nullable
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        //电池广播接受者
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryBroadCastReceiver();
        registerReceiver(batteryReceiver, filter);
        //锁屏屏幕解锁广播接收者
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction("com.gtdev5.caller_flashover");

        screenReceiver = new ScreenBroadcastReceiver();
        registerReceiver(screenReceiver, screenFilter);

        initConnections();

        //oppo和华为开启音频播放保活
        if (MobileInfoUtils.getMobileType().equals("OPPO") ||MobileInfoUtils.getMobileType().equals("HUAWEI")) {
            player = MediaPlayer.create(this, R.raw.equal);
            player.setOnCompletionListener(this);
        }
    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= 18) {
            unbindService(serviceConnection);
        }
        super.onDestroy();

        //取消广播的注册
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(screenReceiver);
        if (player != null) {
            player.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(1001, new Notification());
            stopForeground(true);
        } else {
            startService(new Intent(this, GrayInnerService.class));
            startForeground(1001, new Notification());
            stopForeground(true);
        }
        ensureServicesRunning();
        //oppo和华为开启音频播放保活
        if (MobileInfoUtils.getMobileType().equals("OPPO") ||MobileInfoUtils.getMobileType().equals("HUAWEI")) {
            if (player.isPlaying()) {
            } else {
                player.start();
                player.setVolume(0, 0);
            }
        }
        return Service.START_STICKY;
    }

    private void ensureServicesRunning() {

        if (Build.VERSION.SDK_INT >= 21) {
            if (!ServiceUtil.isServiceRunning(this,"com.gtdev5.call_clash.service.JobHandlerService")) {
                startService(serviceIntent);
            }
            bindService(serviceIntent, serviceConnection, Context.BIND_IMPORTANT);
        } else if (Build.VERSION.SDK_INT >= 18) {
            serviceIntent = new Intent(this, GuardService.class);
            if (!ServiceUtil.isServiceRunning(this,"com.gtdev5.call_clash.service.GuardService")) {
                Log.e("TAG", "启动18以上的服务");
                startService(serviceIntent);
            }
            Log.e("TAG", "绑定18以上的服务");
            bindService(serviceIntent, serviceConnection, Context.BIND_IMPORTANT);

        }
    }


    // <editor-fold defaultstate="collapsed" desc="服务间的相互绑定">

    private ServiceConnection serviceConnection;
    private IBinder processBinder;
    private Intent serviceIntent;

 private void initConnections() {
        processBinder = new ProcessConnection.Stub() {
            @Override
            public String getName() throws RemoteException {
                return CallFlashService.class.getSimpleName();
            }
        };

        if (Build.VERSION.SDK_INT >= 21) {
            serviceIntent = new Intent(this, JobHandlerService.class);
        }else if (Build.VERSION.SDK_INT >= 18) {
            serviceIntent = new Intent(this, GuardService.class);
        }


        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                Log.e("TAG", "【主锁服务绑定成功】");

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

                Log.e("TAG", "【守护停止   -  启动  -  守护】");
                startService(serviceIntent);
                bindService(serviceIntent, serviceConnection, Context.BIND_IMPORTANT);
            }
        };}
    //</editor-fold>
}
