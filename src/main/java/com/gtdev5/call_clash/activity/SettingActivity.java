/*
 * Settings screen for the call flash feature. Three switches write their state straight to
 * preference keys, two rows open dialogs for the active time window and the battery threshold, and
 * other rows lead to About, sharing, login and logout. initListener copies stored preference
 * values into the views, and initView makes each switch write its value back on every change.
 * onResume refreshes the login label and the logout row on each return, so the screen reflects a
 * login made in CodeLoginActivity. saveRuntime normalises the chosen time window and stores it
 * both as display text and as four separate integers.
 */
package com.gtdev5.call_clash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_clash.ttadset.TTBannerAdUtil;
import com.gtdev5.call_clash.utils.SpUtils;
import com.gtdev5.call_clash.widget.FlashStartTimeDialog;
import com.gtdev5.call_clash.widget.PowerProtectionDialog;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    ImageView headBack;
    TextView headTitles;
    LinearLayout linearHead;
    SwitchButton swichRockMobile;
    SwitchButton swichLightNoflash;
    TextView txtRuntime;
    RelativeLayout rvRuntime;
    TextView txtBatteryProtect;
    TextView txtBatteryPercent;
    RelativeLayout rvBatteryProtect;
    RelativeLayout rvAbout;
    SwitchButton swichWencall;
    RelativeLayout rvLogout;
    RelativeLayout mRlShare;
    ConstraintLayout llLogin;
    TextView mUserNameText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read through the SDK's SpUtils, not the app's own SpUtils used for the flash settings.
        String userName = com.gtdev5.geetolsdk.mylibrary.util.SpUtils.getInstance().getString("user_name");
        // An empty name shows the logged-out state and hides logout. A name of 11 or more
        // characters keeps its first three characters and everything from index 7 on, so
        // 13812345678 is shown as 138****5678.
        if (TextUtils.isEmpty(userName)) {
            mUserNameText.setText("未登录");
            rvLogout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(userName)){
                mUserNameText.setText("匿名");
            }else if (userName.length() >= 11) {
                // Hide the middle digits of phone-number user names
                mUserNameText.setText(userName.substring(0, 3) + "****" + userName.substring(7));
            } else {
                mUserNameText.setText(userName);
            }
            // The logout row is shown only while a user name is stored.
            rvLogout.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void initView() {
        // Each switch writes its boolean under its own key on every change, so no separate save
        // step is needed.
        swichRockMobile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SpUtils.getDefaultInstance().putBoolean("rock_mobile_trun_off",b);
            }
        });
        swichLightNoflash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SpUtils.getDefaultInstance().putBoolean("light_screen_trun_off",b);
            }
        });
        swichWencall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SpUtils.getDefaultInstance().putBoolean("wen_call_screen",b);
            }
        });

    }

    @Override
    protected void initListener() {
        // Restores the three switch states from the same keys the listeners in initView write.
        boolean rockMobile = SpUtils.getDefaultInstance().getBoolean("rock_mobile_trun_off");
        swichRockMobile.setChecked(rockMobile);
        boolean lightScreen = SpUtils.getDefaultInstance().getBoolean("light_screen_trun_off");
        swichLightNoflash.setChecked(lightScreen);
        boolean wenCallScreen = SpUtils.getDefaultInstance().getBoolean("wen_call_screen");
        swichWencall.setChecked(wenCallScreen);

        String appRuntime = SpUtils.getDefaultInstance().getString("app_runtime");
        // When no window has been saved yet, the full day 00:00-23:59 is shown.
        if (!TextUtils.isEmpty(appRuntime)){
            txtRuntime.setText(appRuntime);
        }else {
            txtRuntime.setText("00:00-23:59");
        }
        // The battery protection threshold defaults to 10 percent when Power_percent has never
        // been stored.
        int powerPercent = SpUtils.getDefaultInstance().getIntWithDefault("Power_percent", 10);
        txtBatteryPercent.setText(powerPercent+"%");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        headBack.setImageResource(R.mipmap.fanhui);
        headTitles.setText(getResources().getString(R.string.setting_flash));
        linearHead.setBackgroundColor(getResources().getColor(com.gtdev5.geetolsdk.R.color.main_Color));
        headBack.setOnClickListener(this);
        rvRuntime.setOnClickListener(this);
        rvBatteryProtect.setOnClickListener(this);
        rvAbout.setOnClickListener(this);

        // The share text is built from the app name, and the link comes from DataSaveUtils at the
        // moment of the tap.
        mRlShare.setOnClickListener(view -> {
            GTShareUtils.share(this, "我正在使用【" + getResources().getString(R.string.app_name) + "】，你也赶紧来试试吧！"
                    , DataSaveUtils.getInstance().getShareLink());
        });

        // Sharing is only offered when the switch is on and a share url is configured
        String share_url = DataSaveUtils.getInstance().getAppConfig().getShare_url();
        // The switch key is passed as it stands to TTBannerAdUtil.isSwtEnabled.
        if (TTBannerAdUtil.isSwtEnabled("S0140845") && share_url != null && !"".equals(share_url)) {
            mRlShare.setVisibility(View.VISIBLE);
        } else {
            mRlShare.setVisibility(View.GONE);
        }
        llLogin.setOnClickListener(view -> {
            // Login opens only when the stored user name is empty. A logged-in user tapping this
            // row gets no action.
            if ("".equals(com.gtdev5.geetolsdk.mylibrary.util.SpUtils.getInstance().getString("user_name", ""))) {
                startActivity(new Intent(SettingActivity.this, CodeLoginActivity.class));
            }

        });

        // Resets the label and hides the logout row immediately rather than waiting for onResume,
        // and clears the stored login info and user name.
        rvLogout.setOnClickListener(view -> {
            mUserNameText.setText("未登录");
            Utils.saveLoginInfo("", "", "");
            SpUtils.getInstance().putString("user_name", "");
            rvLogout.setVisibility(View.GONE);
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.rv_runtime:
                // The listener is attached right after show(). Selected times reach saveRuntime as
                // four strings: start hour, start minute, end hour, end minute.
                FlashStartTimeDialog flashStartTimeDialog = new FlashStartTimeDialog(this);
                flashStartTimeDialog.show();
                flashStartTimeDialog.setTimeSelectListener(new FlashStartTimeDialog.onTimeSelectListener() {
                    @Override
                    public void onTimeSelected(String sh, String sm, String eh, String em) {
                        saveRuntime(sh, sm, eh, em);
                    }
                });
                break;
            case R.id.rv_batteryProtect:
                PowerProtectionDialog powerProtectionDialog = new PowerProtectionDialog(this);
                powerProtectionDialog.show();
                powerProtectionDialog.setPowerListener(new PowerProtectionDialog.onPowerProtectListener() {
                    @Override
                    public void onPowerSelected(int power) {
                        // Only the label is updated here with the chosen percentage.
                        txtBatteryPercent.setText(power+"%");
                    }
                });
                break;
            case R.id.rv_about:
                navigateTo(AboutActivity.class);
                break;
            default:
                break;
        }

    }

    /**
     * Each part below 10 gets a leading zero, so 8, 5, 22, 0 become 08:05-22:00. The text is
     * stored under app_runtime, and each part is parsed again and stored as an int under its own
     * key. Any part that is not a decimal integer makes Integer.parseInt throw
     * NumberFormatException before anything is saved.
     */
    private void saveRuntime(String sh, String sm, String eh, String em) {
        if (Integer.parseInt(sh)<10){
            sh = "0"+sh;
        }
        if (Integer.parseInt(sm)<10){
            sm = "0"+sm;
        }
        if (Integer.parseInt(eh)<10){
            eh = "0"+eh;
        }
        if (Integer.parseInt(em)<10){
            em = "0"+em;
        }
        txtRuntime.setText(sh + ":" + sm + "-" + eh + ":" + em);
        SpUtils.getDefaultInstance().putString("app_runtime", sh + ":" + sm + "-" + eh + ":" + em);
        SpUtils.getDefaultInstance().putInt("app_runtime_sh", Integer.parseInt(sh));
        SpUtils.getDefaultInstance().putInt("app_runtime_sm", Integer.parseInt(sm));
        SpUtils.getDefaultInstance().putInt("app_runtime_eh", Integer.parseInt(eh));
        SpUtils.getDefaultInstance().putInt("app_runtime_em", Integer.parseInt(em));


    }
}
