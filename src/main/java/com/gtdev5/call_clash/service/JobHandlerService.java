package com.gtdev5.call_clash.service;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.gtdev5.call_clash.utils.ServiceUtil;
import com.softwarelock.call_flash.ProcessConnection;

/**
 * 需要
 * 1、手机是安卓5.0以上
 * 2、JobService内部必须实现onStartJob方法
 */

public class JobHandlerService extends JobService {
    // <editor-fold defaultstate="collapsed" desc="成员变量">
    private JobScheduler jobScheduler;
    private Intent serviceIntent;
    private ServiceConnection serviceConnection;
    private Binder stubBinder;
    private boolean bound; // serviceConnection 已绑定
    // </editor-fold >
    @Override
    public void onCreate() {
        super.onCreate();
        serviceIntent = new Intent(this, CallFlashService.class);
        stubBinder = new ProcessConnection.Stub() {
            @Override
            public String getName() throws RemoteException {
                return ProcessConnection.class.getSimpleName();
            }
        };

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }
                bindService(serviceIntent, serviceConnection, Context.BIND_ADJUST_WITH_ACTIVITY);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bound) {
            unbindService(serviceConnection);
        }
        startService(new Intent(getApplicationContext(), JobHandlerService.class));
    }

    /**
     * 5.0以上要调起的Service
     */
    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo.Builder jobBuilder = new JobInfo.Builder(1, new ComponentName(getPackageName(), JobHandlerService.class.getName()));
        jobBuilder.setPeriodic(5000);
        //设置是否充电的条件
        jobBuilder.setRequiresCharging(true);
        jobBuilder.setPersisted(true);
        //当设备处于Idle（相对的概念是Active）状态，也就是不活动状态时才执行。
        jobBuilder.setRequiresDeviceIdle(true);
        if (!ServiceUtil.isServiceRunning(this,"com.gtdev5.call_clash.service.GuardService")) {
            Log.e("TAG", "【      jobservice 启动后台】");
            startService(new Intent(this, GuardService.class));
        }
        bindService(serviceIntent, serviceConnection, Context.BIND_IMPORTANT);
        bound = true;
        int result = jobScheduler.schedule(jobBuilder.build());
        if (result <= 0) {
            System.out.println("工作失败");
        } else {
            System.out.println("工作成功");
        }
        return START_STICKY;
    }


    /**
     * 停止工作任务的时候调用：
     * 1、工作条件不满足
     * 2、任务被强制停止
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        Log.e("TAG", "【      jobservice 停止】");
        if (!ServiceUtil.isServiceRunning(this,"com.gtdev5.call_clash.service.GuardService")) {
            Log.e("TAG", "【      jobservice 重新启动后台】");
            startService(new Intent(this, GuardService.class));
        }
        return false;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }
}
