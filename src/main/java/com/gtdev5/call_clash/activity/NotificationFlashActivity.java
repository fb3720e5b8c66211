/*
 * Settings screen for flashing the camera light on notifications, plus a count of selected apps
 * taken from the LitePal table of CommLockInfo rows. The toggle, flash count and blink preview
 * work as on the message screen, but this screen has its own preference keys and also opens
 * AppListActivity. On a first run, while lock_is_init_db is false, LoadAppInfoAsncTask lists
 * launcher apps in the background behind a loading dialog, saves them and sets the flag. Later
 * runs and every onResume count the rows whose isSetUnLock is 0 and show that number. All counting
 * passes share selectedAppCount and reset it afterwards.
 */
package com.gtdev5.call_clash.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.tu.loadingdialog.LoadingDailog;
import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_clash.bean.CommLockInfo;
import com.gtdev5.call_clash.comparator.ComparatorApplist;
import com.gtdev5.call_clash.utils.CamaraFlashUtils;
import com.gtdev5.call_clash.utils.SpUtils;
import com.gtdev5.call_clash.widget.FlashCountDialog;
import com.gtdev5.call_clash.widget.MessageFlashCount;
import com.gtdev5.call_clash.widget.TimeSelectDialog;
import com.gtdev5.call_flash4.R;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NotificationFlashActivity extends BaseActivity implements View.OnClickListener {

    ImageView headBack;
    TextView headTitles;
    LinearLayout linearHead;
    TextView txtFlashCount;
    RelativeLayout rvFlashCount;
    TextView txtFrequency;
    RelativeLayout rvFlashFrequency;
    TextView txtListsize;
    RelativeLayout rvFlashApplist;
    SwitchButton swichBtn;
    /**
     * Chosen flash count, shown with a count suffix; unlike the message screen, 0 is not turned
     * into an unlimited label here.
     */
    private int flashCount;
    TimeSelectDialog timeSelectDialog;
    /**
     * On and off preview durations in milliseconds; initData replaces these defaults with stored
     * values.
     */
    private int openTime = 500;
    private int closeTime = 500;
    CamaraFlashUtils flashUtils;
    private CountDownTimer countDownTimer;
    private Thread flashThread;
    /**
     * Set in initData and used by the background task to resolve launcher apps and their labels.
     */
    private  PackageManager packageManager;

    private int totalDuration = 8000; // 设置总时长为8秒（8000毫秒）

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.rv_flash_count:
                MessageFlashCount flashCountDialog = new MessageFlashCount(this);
                flashCountDialog.show();
                flashCountDialog.setCountListener(new FlashCountDialog.OnClickListener() {
                    @Override
                    public void onFlashCountSelected(int count) {
                        txtFlashCount.setText(count + "次");
                        flashCount = count;
                    }
                });

                // 设置默认选中的次数
                flashCountDialog.setFlashCount(flashCount);
                break;
            case R.id.rv_flash_frequency:

                timeSelectDialog = new TimeSelectDialog(this);
                timeSelectDialog.show();
                timeSelectDialog.setClickListener(new TimeSelectDialog.yulanOnClickListener() {
                    @Override
                    public void onTimeSelected(boolean shouldLight, int openTime, int closeTime) {
                        txtFrequency.setText(openTime + "ms");
                        NotificationFlashActivity.this.openTime = openTime;
                        NotificationFlashActivity.this.closeTime = closeTime;
                        // With shouldLight set, the chosen durations are previewed immediately by
                        // startFlashing.
                        if (shouldLight) {
                            // 如果正在执行计时，请先取消
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }

                            startFlashing(NotificationFlashActivity.this.openTime, NotificationFlashActivity.this.closeTime);
                        }
                    }
                });
                // Prefills the dialog with the current durations; it is called after the listener
                // is attached.
                timeSelectDialog.setTimeValues(openTime, closeTime);

                break;
            case R.id.rv_flash_applist:
                // Opens the app picker; onResume recounts the rows when this screen comes back.
                navigateTo(AppListActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No new flash threads start after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Runs each time the screen becomes visible, so the count follows changes made while away. For
     * example, five stored rows of which two have isSetUnLock 0 give the label 2. The count is then
     * set back to 0, so the next pass, here or in initListener, does not add to an old total.
     */
    protected void onResume() {
        super.onResume();
        Log.e("TAG", "onResume");

        // 从数据库中查询数据
        List<CommLockInfo> db_list = DataSupport.findAll(CommLockInfo.class);
        for (int i = 0; i < db_list.size(); i++) {
            // 如果为未被锁定的数据，加一
            if (db_list.get(i).getIsSetUnLock() == 0) {
                Log.e("111111", "db_list: " + db_list);
                selectedAppCount = selectedAppCount + 1;
            }
        }
        txtListsize.setText("" + selectedAppCount);
        selectedAppCount = 0;
    }

    @Override
    protected void initView() {
        // Each change writes notification_trun_off at once, the key initListener reads back to set
        // the switch.
        swichBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtils.getInstance().putBoolean("notification_trun_off", true);
                } else {
                    SpUtils.getInstance().putBoolean("notification_trun_off", false);
                }
            }
        });
    }

    @Override
    protected void initListener() {

        // 从数据库中查询数据，初始化应用列表
        if (!SpUtils.getInstance().getBoolean("lock_is_init_db")) {
            loadingDialog = new LoadingDailog.Builder(this)
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .setShowMessage(true)
                    .create();
            loadingDialog.show();
            // The loading dialog is shown before the task starts and is cancelled in
            // onPostExecute.
            new LoadAppInfoAsncTask().execute();
        } else {
            // 从数据库中查询数据
            List<CommLockInfo> db_list = DataSupport.findAll(CommLockInfo.class);
            Log.e("111111", "db_list: " + db_list);
            for (int i = 0; i < db_list.size(); i++) {
                // 如果为未被锁定的数据，加一
                if (db_list.get(i).getIsSetUnLock() == 0) {
                    selectedAppCount = selectedAppCount + 1;
                }
            }
            // The total is shown, then selectedAppCount is reset so later counts start from zero.
            txtListsize.setText("" + selectedAppCount);
            selectedAppCount = 0;
        }

        if (SpUtils.getInstance().getBoolean("notification_trun_off")) {
            swichBtn.setChecked(true);
        } else {
            swichBtn.setChecked(false);
        }

        // The count is shown as the number plus a suffix; the stored value 2, for example, appears
        // as 2 followed by the suffix.
        txtFlashCount.setText(flashCount + "次");
        txtFrequency.setText(openTime + "ms");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_flash;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        headBack.setImageResource(R.mipmap.fanhui);
        headTitles.setText(getResources().getString(R.string.notification_flashlight));
        linearHead.setBackgroundColor(getResources().getColor(com.gtdev5.geetolsdk.R.color.main_Color));

        headBack.setOnClickListener(this);
        rvFlashCount.setOnClickListener(this);
        rvFlashFrequency.setOnClickListener(this);
        rvFlashApplist.setOnClickListener(this);

        // 从SharedPreferences中读取值
        flashCount = SpUtils.getInstance().getInt("notificantion_flashcount", 2);
        openTime = SpUtils.getInstance().getInt("nofificaion_opentime", 500);
        closeTime = SpUtils.getInstance().getInt("nofificaion_closetime", 500);

        flashUtils = new CamaraFlashUtils(this);
        packageManager = getPackageManager();
    }

    /**
     * Copy of lock_is_init_db taken in onPostExecute to decide whether the new list is saved.
     */
    private boolean dbInitialized;
    private LoadingDailog loadingDialog;
    /**
     * Built in doInBackground and read in onPostExecute; it is replaced on every load.
     */
    private List<CommLockInfo> lockInfoList;
    /**
     * Running count of rows with isSetUnLock 0, shared by onResume, initListener and
     * onPostExecute.
     */
    private int selectedAppCount = 0;

    /**
     * Loads the launcher apps off the main thread. doInBackground builds lockInfoList.
     * onPostExecute, on the main thread, then hides the loading dialog, sorts and counts the list,
     * and saves it to the database on the first run.
     */
    class LoadAppInfoAsncTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... params) {
            // An ACTION_MAIN intent with CATEGORY_LAUNCHER matches every launcher entry, so an app
            // with several launcher activities yields several list entries.
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
            lockInfoList = new ArrayList<>();
            for (ResolveInfo info : infos) {
                CommLockInfo lockInfo = new CommLockInfo();
                // Any failure for one app, such as its package no longer being found, skips that
                // app, and the loop goes on.
                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(info.activityInfo.packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                    String appName = packageManager.getApplicationLabel(applicationInfo).toString();
                    String packageName = applicationInfo.packageName;

                    // Only apps that have both a label and an icon are kept.
                    if (applicationInfo.loadLabel(packageManager) != null && applicationInfo.loadIcon(packageManager) != null) {
                        // This fixed package name is never added to the list.
                        if (applicationInfo.packageName.equals("com.gtdev5.caller_flashover")) {
                            continue;
                        }
                        // Four specific labels get the fixed values 1000, 999, 998 and 997, and
                        // every other app gets 0; these values are set before ComparatorApplist
                        // sorts the list.
                        if (appName.equals("QQ")) {
                            lockInfo.setCurrent(999);
                        } else if (appName.equals("微信")) {
                            lockInfo.setCurrent(1000);
                        } else if (appName.equals("信息")) {
                            lockInfo.setCurrent(998);
                        } else if (appName.equals("TIM")) {
                            lockInfo.setCurrent(997);
                        } else {
                            lockInfo.setCurrent(0);
                        }

                        lockInfo.setPackageName(packageName);
                        lockInfo.setAppInfo(applicationInfo);
                        lockInfo.setAppName(appName);

                        // New entries start with both flags at 1, so none of them counts toward
                        // the isSetUnLock 0 total on a first load.
                        lockInfo.setIsLocked(1);
                        lockInfo.setIsSetUnLock(1);

                        lockInfoList.add(lockInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // This runs on the main thread, so the dialog and the label can be touched here.
            loadingDialog.cancel();

            // Sorting happens before saving, so saveAll receives the rows in the comparator's
            // order.
            Collections.sort(lockInfoList, new ComparatorApplist());

            for (int i = 0; i < lockInfoList.size(); i++) {
                // 如果为未被锁定的数据，加一
                if (lockInfoList.get(i).getIsSetUnLock() == 0) {
                    selectedAppCount = selectedAppCount + 1;
                }

            }
            txtListsize.setText("" + selectedAppCount);
            // The flag is read again here so a list is saved only while it is still false, which
            // avoids a second copy of every app.
            dbInitialized = SpUtils.getInstance().getBoolean("lock_is_init_db");
            if (!dbInitialized) {
                // 第一次获取应用列表，将其保存到数据库中
                DataSupport.saveAll(lockInfoList);
                Log.e("111111", "db_list: " + lockInfoList);
            }
            // The flag is set after saving, so initListener and later visits count rows from the
            // database instead of listing apps again.
            SpUtils.getInstance().putBoolean("lock_is_init_db", true);
        }
    }


    /**
     * Same preview as the message screen: each tick of the 8000 ms timer, once a second or once a
     * cycle when the cycle is longer, starts a thread that lights the flash for openDuration ms and
     * darkens it for closeDuration ms, and onFinish switches it off. For example, 200 and 800 give
     * a 200 ms flash at the start of each second. The timer is kept in countDownTimer so that a new
     * preview or onDestroy can cancel it.
     */
    private void startFlashing(final int openDuration, final int closeDuration) {
        countDownTimer = new CountDownTimer(totalDuration, Math.max(1000, openDuration + closeDuration)) {
            public void onFinish() {
                flashUtils.closeFlash();
            }

            public void onTick(long millisUntilFinished) {
                Log.e("TAG", millisUntilFinished + "s");
                // A new thread for each tick keeps the sleeps off the main thread that delivers
                // the ticks.
                flashThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 点亮
                        flashUtils.openFlash();
                        try {
                            Thread.sleep(openDuration);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // 熄灭
                        flashUtils.closeFlash();
                        try {
                            Thread.sleep(closeDuration);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                flashThread.start();
            }
        };
        countDownTimer.start();
    }
}
