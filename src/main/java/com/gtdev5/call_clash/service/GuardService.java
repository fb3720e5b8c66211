package com.gtdev5.call_clash.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.gtdev5.call_clash.utils.ServiceUtil;
import com.softwarelock.call_flash.ProcessConnection;

@SuppressLint("OverrideAbstract")
public class GuardService extends NotificationListenerService {

    private IBinder processBinder;
    private ServiceConnection serviceConnection;
    private Intent serviceIntent;
    private boolean bound; // serviceConnection 已绑定

    @Override
    public IBinder onBind(Intent intent) {
        return this.processBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceIntent = new Intent(this, CallFlashService.class);
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                Log.e("TAG", "【通知绑定主锁服务成功】");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.e("TAG", "【通知   -  断开连接前台  -  启动前台】");
                startService(serviceIntent);
                bindService(serviceIntent, serviceConnection, Context.BIND_IMPORTANT);
            }
        };
        processBinder = new ProcessConnection.Stub() {
            @Override
            public String getName() throws RemoteException {
                return NotificationListenerService.class.getSimpleName();
            }
        };
    }


    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= 18 && bound) {
            unbindService(serviceConnection);
        }
        this.stopForeground(true);
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, Context.BIND_IMPORTANT);
        bound = true;
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, Context.BIND_IMPORTANT);
        bound = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("TAG", "【广播监听服务重新开启】");
        if (!ServiceUtil.isServiceRunning(this,"com.gtdev5.call_clash.service.CallFlashService")) {
            Log.e("TAG", "【通知   -  启动  -  前台】");
            startService(serviceIntent);
        }
        Log.e("TAG", "【通知绑定主锁服务】");
        bindService(serviceIntent, serviceConnection, Context.BIND_IMPORTANT);
        bound = true;

        return Service.START_STICKY;
    }

}
