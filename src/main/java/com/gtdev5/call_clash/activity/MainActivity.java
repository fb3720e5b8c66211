/*
 * Serves as the app's home screen: after ButterKnife binds the views, initData registers this
 * activity as the click listener for the header icon, the torch icon and the settings rows, and
 * onClick sends each one through a runtime permission request or a settings check before opening
 * the matching screen. initListener starts a version check whose result decides which dialog
 * appears: a download dialog, an autostart-permission guide or the membership dialog. The
 * membership and payment dialogs lead to startAliPay or startWxPay, and the WeChat route submits
 * an order through HttpUtils and passes the returned fields to the WeChat SDK. EventBus events
 * reach OnWxPayResult only between onStart and onStop. The dialogs are kept in fields, reused on
 * later calls and dismissed in onDestroy.
 */
package com.gtdev5.call_clash.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_clash.service.NotificationService;
import com.gtdev5.call_clash.ttadset.TTBannerAdUtil;
import com.gtdev5.call_clash.utils.BackGroundManagerUtils;
import com.gtdev5.call_clash.utils.CamaraFlashUtils;
import com.gtdev5.call_clash.utils.MobileInfoUtils;
import com.gtdev5.call_clash.utils.NotificationServiceUtils;
import com.gtdev5.call_clash.utils.PermissionUtils;
import com.gtdev5.call_clash.utils.SpUtils;
import com.gtdev5.call_clash.widget.BottomDialog;
import com.gtdev5.call_clash.widget.DialogPermissionBoot;
import com.gtdev5.call_clash.widget.DialogShowMember;
import com.gtdev5.call_clash.widget.DialogDownLoadAPK;
import com.gtdev5.call_clash.widget.WhiteDialogBoot;
import com.gtdev5.call_flash4.R;
import com.gtdev5.call_flash4.wxapi.EventMessageBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.beans.OdResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so one onClick switch handles every view that initData
 * registers.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.head_back)
    ImageView headBack;
    @BindView(R.id.head_titles)
    TextView headTitles;
    @BindView(R.id.head_center_title)
    TextView headCenterTitle;
    @BindView(R.id.head_right_img)
    ImageView headRightImg;
    @BindView(R.id.head_right_title)
    TextView headRightTitle;
    @BindView(R.id.head_relative)
    RelativeLayout headRelative;
    @BindView(R.id.linear_head)
    LinearLayout linearHead;
    @BindView(R.id.mybanner)
    ImageView mybanner;
    @BindView(R.id.swicth_flash)
    ImageView swicthFlash;
    @BindView(R.id.privte_come)
    TextView privteCome;
    @BindView(R.id.rv_2)
    RelativeLayout rv2;
    @BindView(R.id.swicth_trun_on_com)
    SwitchCompat swicthTrunOnCom;
    @BindView(R.id.rv_comeflash_setting)
    RelativeLayout rvComeflashSetting;
    @BindView(R.id.rv_message_setting)
    RelativeLayout rvMessageSetting;
    @BindView(R.id.rv_notification_setting)
    RelativeLayout rvNotificationSetting;
    @BindView(R.id.rv_vip)
    RelativeLayout rvVip;
    /**
     * Notification监听工具类
     */
    private NotificationServiceUtils notificationUtils;

    /**
     * Created in initData; onClick wraps the torch calls in NullPointerException catches, so the
     * icon and flashOn still change when such an exception is thrown.
     */
    private CamaraFlashUtils flashUtils;

    /**
     * Requested before the torch toggle and before opening CallFlashActivity; each of those
     * actions runs only from the granted callback.
     */
    private String[] permissions = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA};

    /**
     * Requested before opening MessageFlashLightActivity.
     */
    private String[] sms_permissions = {Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS};
    /**
     * Time of the last back press that showed the exit toast, in milliseconds; because it starts
     * at 0, the first press always counts as more than 2000 ms ago.
     */
    private long preTime;

    /**
     * Torch state tracked only in this field and never read back from the hardware; it starts
     * false, so the first granted tap turns the flash on.
     */
    private boolean flashOn = false;

    /**
     * Built on first use in showMemberDialog and reused afterwards, and its click listener is
     * attached only when it is built.
     */
    DialogShowMember memberDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    PackageManager packageManager;

    /**
     * Disables and then re-enables the NotificationService component, so the component ends up
     * enabled; DONT_KILL_APP keeps the app process alive through both changes.
     */
    private void toggleNotificationService() {
        packageManager = getPackageManager();
        packageManager.setComponentEnabledSetting(
                new ComponentName(this, NotificationService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(
                new ComponentName(this, NotificationService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All @BindView fields stay null until this call binds them.
        ButterKnife.bind(this);
    }

    /**
     * Created once in showBackgroundDialog and reused on later calls.
     */
    WhiteDialogBoot whiteDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog is dismissed only if it was ever created, so a dialog that is still showing
        // does not stay attached to the destroyed activity.
        if (whiteDialog != null) {
            whiteDialog.dismiss();
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (memberDialog != null) {
            memberDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press exit: a press at t=10000 with preTime 0 gives 10000 > 2000, so the toast
        // shows and preTime becomes 10000; a press at 11500 gives 1500 and finishes; a press at
        // 12500 instead gives 2500 and shows the toast again. Returning true consumes the key, so
        // the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - preTime) > 2000) {
                com.gtdev5.call_clash.utils.ToastUtils.showToast("再按一次退出应用");
                preTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the membership dialog only when a VIP record is saved and isIsout() is true; when
     * getVip() returns null, nothing is shown.
     */
    private void showMemberDialog() {
        if (DataSaveUtils.getInstance().getVip() != null) {
            if (DataSaveUtils.getInstance().getVip().isIsout()) {
                if (memberDialog != null) {
                    memberDialog.show();
                } else {
                    memberDialog = new DialogShowMember(this);
                    memberDialog.show();
                    // The gid passed to the callback goes straight to startAliPay, while
                    // showPaymentDialog uses the gid stored on the selected Gds. A callback with
                    // confirmed false does nothing.
                    memberDialog.setClickListener((confirmed, gid, itemClick) -> {
                        if (confirmed) {
                            Gds gds = memberDialog.getSelectedMember();
                            boolean allPayable = memberDialog.isAllItemsPayable();
                            // When allPayable is true, a tapped goods item goes to startAliPay
                            // alone; otherwise a goods payway holding both "[1]" and "[2]" opens
                            // the payment chooser, and a payway of exactly "[2]" goes to
                            // startAliPay. When allPayable is false, startAliPay is called without
                            // looking at payway.
                            if (allPayable) {
                                if (itemClick) {
                                    startAliPay(gid);
                                } else if (gds.getPayway().contains("[1]") && gds.getPayway().contains("[2]")) {
                                    showPaymentDialog(gds);
                                } else if (gds.getPayway().equals("[2]")) {
                                    startAliPay(gid);
                                }
                            } else {
                                startAliPay(gid);
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Runs on the main thread and only while the activity is registered, from onStart to onStop. A
     * null event and any code other than 888 or 777 are ignored, and only 888 calls checkUpdate
     * before its toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnWxPayResult(EventMessageBean event) {
        if (event != null) {
            switch (event.getCode()) {
                case 888:
                    checkUpdate();
                    ToastUtils.showShortToast("支付成功正在更新数据");
                    break;
                case 777:
                    ToastUtils.showShortToast("支付失败");
                    break;
            }
        }
    }

    /**
     * Steps are checked in order and stop at the first failure: when the S0140135 switch is on, an
     * empty stored user_name sends the user to CodeLoginActivity; then the network must be
     * available; then DataSaveUtils must hold order info; only then is the order submitted.
     */
    @Override
    protected void startWxPay(final int payType) {
        if (TTBannerAdUtil.isSwtEnabled("S0140135")) {
            String username = com.gtdev5.geetolsdk.mylibrary.util.SpUtils.getInstance().getString("user_name", "");
            if ("".equals(username)) {
                ToastUtils.showShortToast("请先登录");
                startActivity(new Intent(MainActivity.this, CodeLoginActivity.class));
                return;
            }
        }
        if (Utils.isNetworkAvailable(context)) {
            if (DataSaveUtils.getInstance().getOdInfo() != null) {
                // The order request runs asynchronously. The empty onStart and onResponseError
                // give no feedback, so only onSuccess and onFailure produce a toast or a payment
                // request.
                HttpUtils.getInstance().submitOrder(1, payType, 0, 1, new BaseCallback<OdResultBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Response response, OdResultBean odResultBean) {
                        if (odResultBean != null) {
                            // When issucc is false, the server's message is shown; when it is
                            // true, the response fields are copied one to one into the PayReq.
                            if (!odResultBean.isIssucc()) {
                                ToastUtils.showShortToast(odResultBean.getMsg());
                            } else {
                                if (odResultBean.isIssucc()) {
                                    // registerApp is called with the order's appid before sendReq.
                                    // sendReq only hands the request to the WeChat SDK, and
                                    // nothing in this callback sees the outcome of the payment.
                                    IWXAPI msgApi = WXAPIFactory.createWXAPI(context, odResultBean.getAppid(), false);
                                    msgApi.registerApp(odResultBean.getAppid());
                                    PayReq req = new PayReq();
                                    req.appId = odResultBean.getAppid();
                                    req.partnerId = odResultBean.getPartnerId();
                                    req.prepayId = odResultBean.getPrepayid();
                                    req.nonceStr = odResultBean.getNonce_str();
                                    req.timeStamp = odResultBean.getTimestramp();
                                    req.packageValue = odResultBean.getPackage_str();
                                    req.sign = odResultBean.getSign();
                                    msgApi.sendReq(req);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        ToastUtils.showShortToast("链接超时");
                    }

                    @Override
                    public void onResponseError(Response response, int errorCode, Exception e) {

                    }


                });
            } else {
                ToastUtils.showShortToast("软件未开通微信支付");
            }
        } else {
            ToastUtils.showShortToast("网络连接失败，请先开启网络");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_right_img:
                navigateTo(SettingActivity.class);
                break;
            case R.id.swicth_flash:
                // Request code 110 is shared by all three permission requests, and the callback
                // body runs only once the permissions are granted.
                PermissionUtils.requestPermissions(this, permissions, 110, new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        // Flips between the on and off states, updating the icon and flashOn
                        // together.
                        if (!flashOn) {
                            try {
                                flashUtils.turnOnFlash();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            swicthFlash.setImageResource(R.mipmap.flash_open);
                            flashOn = true;
                        } else {
                            try {
                                flashUtils.turnOffFlash();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            swicthFlash.setImageResource(R.mipmap.flash_close);
                            flashOn = false;
                        }
                    }
                });
                break;
            case R.id.rv_comeflash_setting:
                PermissionUtils.requestPermissions(this, permissions, 110, new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        navigateTo(CallFlashActivity.class);
                    }
                });
                break;
            case R.id.rv_message_setting:
                PermissionUtils.requestPermissions(this, sms_permissions, 110, new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        navigateTo(MessageFlashLightActivity.class);
                    }
                });
                break;
            case R.id.rv_notification_setting:
                // Runs on every tap, before the accessibility check.
                toggleNotificationService();
                // When the service is not enabled, two activities are started back to back: the
                // system accessibility settings first, then NotificationBootPageActivity.
                // Otherwise the app goes straight to NotificationFlashActivity.
                if (!notificationUtils.isAccessibilityServiceEnabled(this)) {
                    startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                    startActivity(new Intent(MainActivity.this, NotificationBootPageActivity.class));
                } else {
                    navigateTo(NotificationFlashActivity.class);
                }
                break;
            case R.id.rv_vip:
                // A missing or expired VIP record leads to showMemberDialog, which itself shows
                // nothing when the record is null; an active record opens VipActivity.
                if (DataSaveUtils.getInstance().getVip() == null || DataSaveUtils.getInstance().getVip().isIsout()) {
                    showMemberDialog();
                } else {
                    navigateTo(VipActivity.class);
                }
                break;
        }

    }

    /**
     * Scans the saved switch list for the S0140134 entry: a val1 of 1 shows the VIP row, and any
     * other value hides it. A null or empty list, or no matching entry, leaves the row at its
     * layout default. With duplicate entries, the last one wins.
     */
    private void updateVipVisibility() {
        List<Swt> swtlist = DataSaveUtils.getInstance().getSwtList();
        if (swtlist != null && swtlist.size() > 0) {
            for (int i = 0; i < swtlist.size(); i++) {
                Swt swt = swtlist.get(i);
                if (swt.getCode().equals("S0140134")) {
                    if (swt.getVal1() == 1) {
                        rvVip.setVisibility(View.VISIBLE);
                    } else {
                        rvVip.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * Sets only the listener; initListener applies the starting checked state from the same key.
     */
    @Override
    protected void initView() {
        // Stores the switch state under nolight_trun_off, true when checked.
        swicthTrunOnCom.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SpUtils.getInstance().putBoolean("nolight_trun_off", true);
            } else {
                SpUtils.getInstance().putBoolean("nolight_trun_off", false);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered guard is needed because EventBus throws when an already registered
        // subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters in onStop, so events posted while the activity is stopped are not delivered
        // to OnWxPayResult.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    DialogPermissionBoot permissionDialog;

    /**
     * Reuses the dialog if it exists; the listener is attached only on first creation. Button type
     * 0 opens the membership dialog, type 1 opens the device's permission settings and then
     * enables the boot receiver, and any other type does nothing.
     */
    private void showPermissionDialog() {
        if (permissionDialog != null) {
            permissionDialog.show();
            return;
        }
        permissionDialog = new DialogPermissionBoot(this);
        permissionDialog.show();
        permissionDialog.setClickListener(new DialogPermissionBoot.onClickListener() {
            @Override
            public void onButtonClick(int type) {
                if (type == 0) {
                    showMemberDialog();
                } else if (type == 1) {
                    // Picks a vendor-specific settings screen by matching the exact mobile-type
                    // string; any other device gets MobileInfoUtils' settings intent with NEW_TASK
                    // added. enableBootReceiver runs right after the launch and does not wait for
                    // a result.
                    if (MobileInfoUtils.getMobileType().equals("vivo")) {
                        openVivoPermissionSettings(MainActivity.this);
                    } else if (MobileInfoUtils.getMobileType().equals("OPPO")) {
                        openOppoPermissionSettings(MainActivity.this);
                    } else {
                        Intent intent = MobileInfoUtils.getSettingIntent(context);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent, 222);
                    }
                    enableBootReceiver();
                }
            }
        });
    }

    /**
     * checkNewVersion returns at once and its dialogs come later. The whitelist dialog keeps
     * appearing until need_set_background is stored as true. A missing nolight_trun_off key
     * defaults to true, so the switch starts checked.
     */
    @Override
    protected void initListener() {
        checkNewVersion();
        updateVipVisibility();
        if (!SpUtils.getInstance().getBoolean("need_set_background")) {
            showBackgroundDialog();
        }
        boolean flashEnabled = SpUtils.getInstance().getBoolean("nolight_trun_off", true);
        if (flashEnabled) {
            swicthTrunOnCom.setChecked(true);
        } else {
            swicthTrunOnCom.setChecked(false);
        }
    }

    /**
     * Both buttons store need_set_background as true, so the dialog is not shown on later
     * launches. Type 1 also opens the background settings and enables the boot receiver, but only
     * when BackGroundManagerUtils returns a non-null intent; the flag is set even when it returns
     * null.
     */
    private void showBackgroundDialog() {
        if (whiteDialog != null) {
            whiteDialog.show();
            return;
        }
        whiteDialog = new WhiteDialogBoot(this);
        whiteDialog.show();
        whiteDialog.setTipText("为了保证应用锁加锁服务的正常使用，请将本应用加入清理白名单");
        whiteDialog.setClickListener(new WhiteDialogBoot.onClickListener() {

            @Override
            public void onButtonClick(int type) {
                switch (type) {
                    case 0:
                        SpUtils.getInstance().putBoolean("need_set_background", true);
                        break;
                    case 1:
                        SpUtils.getInstance().putBoolean("need_set_background", true);
                        Intent intent = BackGroundManagerUtils.getBackgroundSettingsIntent(context);
                        if (intent != null) {
                            startActivityForResult(intent, 222);
                            enableBootReceiver();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Creates flashUtils and notificationUtils before registering the click listeners, because
     * onClick relies on both.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        headCenterTitle.setText("来电闪灯");
        linearHead.setBackgroundColor(getResources().getColor(R.color.main_Color));
        headRightImg.setImageResource(R.mipmap.shezhi);
        flashUtils = new CamaraFlashUtils(this);
        notificationUtils = new NotificationServiceUtils(this);

        headRightImg.setOnClickListener(this);
        rvComeflashSetting.setOnClickListener(this);
        rvMessageSetting.setOnClickListener(this);
        rvNotificationSetting.setOnClickListener(this);
        rvVip.setOnClickListener(this);
        swicthFlash.setOnClickListener(this);

    }

    /**
     * Finds the receiver by explicit package and class name and writes only when the state is not
     * ENABLED; a component in the DEFAULT state is therefore also switched to explicitly enabled.
     */
    private void enableBootReceiver() {
        PackageManager pm = getPackageManager();
        ComponentName componentName = new ComponentName("com.gtdev5.call_flash4",
                "com.gtdev5.call_clash.receiver.BootBroadcastReceiver");
        if (pm.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            pm.setComponentEnabledSetting(
                    componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * 更新
     */
    public void checkNewVersion() {
        // When a new version is reported, the download dialog opens only if the URL is non-empty,
        // so a new version with an empty URL shows nothing. Otherwise the autostart dialog appears
        // if autostart is supported and its state is not 1, else the membership dialog. Failures
        // and error responses show nothing.
        HttpUtils.getInstance().getNews(new BaseCallback<GetNewBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Response response, GetNewBean getNewBean) {
                if (response.isSuccessful() && getNewBean != null && getNewBean.isHasnew()) {
                    if (!TextUtils.isEmpty(getNewBean.getDownurl())) {//如果不为空就下载
                        new DialogDownLoadAPK(MainActivity.this, getNewBean, "com.gtdev5.geetolsdk.fileprovider").show();
                    }
                } else {
                    if (MobileInfoUtils.isAutoStartSupported() && MobileInfoUtils.getAutoStartState(MainActivity.this) != 1) {
                        showPermissionDialog();
                    } else {
                        showMemberDialog();
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponseError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * Tries three screens in turn. A missing component makes startActivityForResult throw, and the
     * catch moves on to the next screen. The second attempt reuses the same Intent, so the
     * packageName extra from the first attempt is still present. The last fallback is the app's
     * standard details settings page.
     */
    private void openOppoPermissionSettings(Context context) {
        Intent intent = new Intent();
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", context.getPackageName());
            ComponentName comp = new ComponentName("com.color.safecenter",
                    "com.color.safecenter.permission.PermissionManagerActivity");
            intent.setComponent(comp);
            startActivityForResult(intent, 222);
        } catch (Exception e) {
            try {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("pkg_name", context.getPackageName());
                intent.putExtra("app_name", context.getString(R.string.app_name));
                intent.putExtra("class_name", "com.welab.notificationdemo.MainActivity");
                ComponentName comp = new ComponentName("com.coloros.notificationmanager",
                        "com.coloros.notificationmanager.AppDetailPreferenceActivity");
                intent.setComponent(comp);
                startActivityForResult(intent, 222);
            } catch (Exception e1) {
                Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent2.setData(uri);
                startActivityForResult(intent2, 222);
            }
        }
    }

    /**
     * Because && binds tighter than ||, the first branch covers models that contain the first
     * model string but not its longer variant, or that contain the third string. Any launch
     * failure falls back to the app's standard details settings page.
     */
    private void openVivoPermissionSettings(Context context) {
        try {
            if (Build.MODEL.contains("Y85") && !Build.MODEL.contains("Y85A")
                    || Build.MODEL.contains("vivo Y53L")) {
                Intent intent = new Intent();
                intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity" +
                        ".PurviewTabActivity");
                intent.putExtra("packagename", context.getPackageName());
                intent.putExtra("tabId", "1");
                startActivityForResult(intent, 222);
            } else {
                Intent intent = new Intent();
                intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity" +
                        ".SoftPermissionDetailActivity");
                intent.setAction("secure.intent.action.softPermissionDetail");
                intent.putExtra("packagename", context.getPackageName());
                startActivityForResult(intent, 222);
            }
        } catch (Exception e) {
            Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            appIntent.setData(uri);
            startActivityForResult(appIntent, 222);
        }

    }

    /**
     * Builds a new bottom dialog on every call. Its two buttons pass the same gid to either
     * startAliPay or startWxPay.
     */
    private void showPaymentDialog(final Gds gds) {
        final BottomDialog bottomDialog = new BottomDialog(this, R.layout.wx_ali_dialog, new int[]{R.id.ali, R.id.wx});
        bottomDialog.setCenterItemClickListener((dialog, button) -> {
            switch (button.getId()) {
                case R.id.ali:
                    startAliPay(gds.getGid());
                    break;
                case R.id.wx:
                    startWxPay(gds.getGid());
                    break;
            }
        });
        bottomDialog.show();
        // The price views are looked up after show(), and both prices are made visible together.
        TextView aliPrice = bottomDialog.findViewById(R.id.ali_p);
        TextView wxPrice = bottomDialog.findViewById(R.id.wx_p);
        aliPrice.setText(gds.getPrice());
        wxPrice.setText(gds.getXwprice());
        aliPrice.setVisibility(View.VISIBLE);
        wxPrice.setVisibility(View.VISIBLE);
    }

}
