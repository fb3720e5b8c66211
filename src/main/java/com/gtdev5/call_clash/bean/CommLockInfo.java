/*
 * LitePal table row for one app in the notification-flash list: package, name and the two 0/1
 * fields that AppListActivity sets to 0 when an app is switched on and 1 when off. The
 * ApplicationInfo is held only in memory for display.
 */
package com.gtdev5.call_clash.bean;

import android.content.pm.ApplicationInfo;

import org.litepal.crud.DataSupport;

/**
 * 应用列表中的一行（通知闪光选择的应用），appInfo 不存库
 */
public class CommLockInfo extends DataSupport {
    /**
     * Only a getter is provided; LitePal fills it when the row is saved or loaded.
     */
    private long id;
    private String packageName;
    private String appName;
    /**
     * Set together with isSetUnLock; both are 0 for a switched-on app.
     */
    private int isLocked;
    private int isSetUnLock;
    private int current;
    private ApplicationInfo appInfo;

    public long getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    public int getIsSetUnLock() {
        return isSetUnLock;
    }

    public void setIsSetUnLock(int isSetUnLock) {
        this.isSetUnLock = isSetUnLock;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }
}
