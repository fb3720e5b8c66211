/*
 * Settings screen for the camera-light feature. It shows and edits an on/off switch, an effect
 * switch, a flash count, an on/off timing and a loop count, and it can preview a timing by
 * blinking the light. Switch states and the effect name live in the app's SpUtils preferences;
 * counts and timings are read from preferences in initData and after that are kept only in fields.
 * A preview runs through startFlashing, where a CountDownTimer spawns one worker thread per tick
 * and that thread drives CamaraFlashUtils. Picking an effect or tapping the test button opens
 * another screen with request code 110, and coming back with that code runs the membership check
 * in showMemberDialog.
 */
package com.gtdev5.call_clash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_clash.bean.ScintillationEffectBean;
import com.gtdev5.call_clash.utils.CamaraFlashUtils;
import com.gtdev5.call_clash.utils.SpUtils;
import com.gtdev5.call_clash.utils.TimeUtils;
import com.gtdev5.call_clash.widget.BottomDialog;
import com.gtdev5.call_clash.widget.DialogShowMember;
import com.gtdev5.call_clash.widget.FlashCountDialog;
import com.gtdev5.call_clash.widget.LoopCountDialog;
import com.gtdev5.call_clash.widget.TimeSelectDialog;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CallFlashActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Both switches, like the other view fields below, are filled by CallFlashActivity_ViewBinding
     * and stay null until ButterKnife.bind runs in onCreate.
     */
    SwitchButton swichBtn;
    SwitchButton swichEffectBtn;
    ImageView headBack;
    TextView headTitles;
    LinearLayout linearHead;
    TextView txtFlashCount;
    RelativeLayout rvFlashCount;
    TextView txtFrequency;
    RelativeLayout rvFlashFrequency;
    TextView txtTexiao;
    RelativeLayout rvFlashTexiao;
    TextView textView;
    TextView txtLoopCount;
    RelativeLayout rvFlashLoopCount;
    Button btnFlash;
    TimeSelectDialog timeSelectDialog;

    /**
     * A value of 0 shows the unlimited label instead of a count. The field is read from
     * preferences in initData and replaced by whatever FlashCountDialog returns.
     */
    private int flashCount;
    /**
     * Follows the same rule as flashCount, where 0 means unlimited, and is edited through
     * LoopCountDialog.
     */
    private int loopCount;
    /**
     * The 500 ms defaults hold only until initData overwrites them with the stored integers. Both
     * values go to startFlashing as the on and off phase lengths in milliseconds.
     */
    private int flashOpenTime = 500;
    private int flashCloseTime = 500;
    CamaraFlashUtils cameraFlashUtils;
    /**
     * Keeps the running preview timer so that a new preview or onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    private Thread flashThread;
    /**
     * Total length of one preview, 8000 ms, which startFlashing splits into on/off cycles.
     */
    private int totalDuration = 8 * 1000;

    private List<ScintillationEffectBean> effectBeans;
    private boolean dataExists;

    /**
     * Builds three non-custom default effects and saves them with LitePal only while the
     * data_is_exist_db flag is still false, then sets the flag. The rows are therefore written on
     * the first run and not duplicated later, while the in-memory list is rebuilt on every call.
     */
    private void initEffectBeans() {
        effectBeans = new ArrayList<>();
        ScintillationEffectBean scintillationEffectBean = null;

        scintillationEffectBean = new ScintillationEffectBean();
        scintillationEffectBean.setCustom(false);
        scintillationEffectBean.setTitle("默认特效1");
        effectBeans.add(scintillationEffectBean);
        scintillationEffectBean = new ScintillationEffectBean();
        scintillationEffectBean.setCustom(false);
        scintillationEffectBean.setTitle("默认特效2");
        effectBeans.add(scintillationEffectBean);
        scintillationEffectBean = new ScintillationEffectBean();
        scintillationEffectBean.setCustom(false);
        scintillationEffectBean.setTitle("默认特效3");
        effectBeans.add(scintillationEffectBean);
        dataExists = SpUtils.getDefaultInstance().getBoolean("data_is_exist_db");
        if (!dataExists) {

            DataSupport.saveAll(effectBeans);
        }
        SpUtils.getDefaultInstance().putBoolean("data_is_exist_db", true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_flash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind finds the generated CallFlashActivity_ViewBinding, whose constructor
        // fills every view field from the layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when no preview has been started on this screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void initView() {
        // Each switch writes its checked state straight to preferences under call_flash_trun_off
        // or effect_call_flash_trun_off, and initListener reads those keys back to restore the
        // switches.
        swichBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtils.getDefaultInstance().putBoolean("call_flash_trun_off", true);
                } else {
                    SpUtils.getDefaultInstance().putBoolean("call_flash_trun_off", false);
                }

            }
        });
        swichEffectBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtils.getDefaultInstance().putBoolean("effect_call_flash_trun_off", true);
                } else {
                    SpUtils.getDefaultInstance().putBoolean("effect_call_flash_trun_off", false);
                }


            }
        });
    }

    @Override
    protected void initListener() {
        initEffectBeans();
        // The effect label falls back to the first default title when no name is stored. onResume
        // repeats this so the label follows a choice made in ScintillationEffectActivity.
        String effectName = SpUtils.getDefaultInstance().getString("effectName");
        if (!TextUtils.isEmpty(effectName)) {
            txtTexiao.setText(effectName);
        } else {
            txtTexiao.setText("默认特效1");
        }

        if (SpUtils.getDefaultInstance().getBoolean("call_flash_trun_off")) {
            swichBtn.setChecked(true);
        } else {
            swichBtn.setChecked(false);
        }
        if (SpUtils.getDefaultInstance().getBoolean("effect_call_flash_trun_off")) {
            swichEffectBtn.setChecked(true);
        } else {
            swichEffectBtn.setChecked(false);
        }
        // For example, flashCount 0 shows the unlimited label, while flashCount 3 shows 3 followed
        // by the count suffix.
        if (flashCount == 0) {
            txtFlashCount.setText("无限");
        } else {
            txtFlashCount.setText(flashCount + "次");
        }
        // Only the on time is shown as the frequency; the off time stays in flashCloseTime.
        txtFrequency.setText(flashOpenTime + "ms");
        if (loopCount == 0) {
            txtLoopCount.setText("无限");
        } else {
            txtLoopCount.setText(loopCount + "次");
        }


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        headBack.setImageResource(R.mipmap.fanhui);
        headTitles.setText(getResources().getString(R.string.call_flash_title));
        linearHead.setBackgroundColor(getResources().getColor(com.gtdev5.geetolsdk.R.color.main_Color));
        headBack.setOnClickListener(this);
        rvFlashCount.setOnClickListener(this);
        rvFlashFrequency.setOnClickListener(this);
        rvFlashTexiao.setOnClickListener(this);
        rvFlashLoopCount.setOnClickListener(this);
        btnFlash.setOnClickListener(this);

        // These reads replace the field defaults, including the 500 ms timings.
        flashCount = SpUtils.getDefaultInstance().getInt("flash_count");
        flashOpenTime = SpUtils.getDefaultInstance().getInt("flash_open_time");
        flashCloseTime = SpUtils.getDefaultInstance().getInt("flash__time");
        loopCount = SpUtils.getDefaultInstance().getInt("loop_count");
        // Created here so that startFlashing, which uses it from worker threads, has an instance
        // before any preview can start.
        cameraFlashUtils = new CamaraFlashUtils(CallFlashActivity.this);
    }

    private void showMemberDialog() {
        // The dialog opens only when the stored VIP time string equals today's date as formatted
        // by TimeUtils, or when the VIP info is marked as out; otherwise the method does nothing.
        if (DataSaveUtils.getInstance().getVipInfo().getTime().equals(TimeUtils.formatDate(System.currentTimeMillis())) ||//过期
                DataSaveUtils.getInstance().getVipInfo().isIsout()) {
            DialogShowMember memberDialog = new DialogShowMember(this);

            memberDialog.show();
            memberDialog.setClickListener((confirmed, gid, itemClick) -> {
                if (confirmed) {
                    // If not every item is payable, payment starts at once. Otherwise, a tapped
                    // item starts payment alone, and without it the selected item's payway chooses
                    // the route.
                    if (!memberDialog.isAllItemsPayable()) {
                        startAliPay(gid);
                    } else {
                        if (itemClick) {
                            startAliPay(gid);
                            return;
                        }
                        Gds gds = memberDialog.getSelectedMember();
                        // A payway that contains both [1] and [2] offers a choice through
                        // showPayDialog. A payway of exactly [2] goes straight to startAliPay, and
                        // any other payway leaves the confirm without action.
                        if (gds.getPayway().contains("[1]") && gds.getPayway().contains("[2]")) {
                            showPayDialog(gds);
                        } else if (gds.getPayway().equals("[2]")) {
                            startAliPay(gid);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 110 is used for both ScintillationEffectActivity and TestFlashActivity, so
        // returning from either one runs the membership check. The result code and the data are
        // ignored.
        switch (requestCode) {
            case 110:
                showMemberDialog();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.rv_flash_count://闪光次数
                // The listener is attached before setFlashCount seeds the dialog with the current
                // value. A pick updates both the label and the field, again with 0 meaning
                // unlimited.
                FlashCountDialog flashCountDialog = new FlashCountDialog(CallFlashActivity.this);
                flashCountDialog.show();
                flashCountDialog.setClickListener(new FlashCountDialog.OnClickListener() {
                    @Override
                    public void onFlashCountSelected(int flashCount) {
                        if (flashCount == 0) {
                            txtFlashCount.setText("无限");
                            CallFlashActivity.this.flashCount = flashCount;
                        } else {
                            txtFlashCount.setText(flashCount + "次");
                            CallFlashActivity.this.flashCount = flashCount;
                        }


                    }
                });
                flashCountDialog.setFlashCount(flashCount);
                break;
            case R.id.rv_flash_frequency:
                //闪光频率
                timeSelectDialog = new TimeSelectDialog(this);
                timeSelectDialog.show();
                timeSelectDialog.setClickListener(new TimeSelectDialog.yulanOnClickListener() {
                    @Override
                    public void onTimeSelected(boolean yulan, int openTime, int closeTime) {
                        txtFrequency.setText(openTime + "ms");
                        flashOpenTime = openTime;
                        flashCloseTime = closeTime;
                        if (yulan) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            startFlashing(flashOpenTime, flashCloseTime);
                        }
                    }
                });
                timeSelectDialog.setTimeValues(flashOpenTime, flashCloseTime);
                break;
            case R.id.rv_flash_texiao:
                Intent intent = new Intent(CallFlashActivity.this, ScintillationEffectActivity.class);
                startActivityForResult(intent, 110);
                break;
            case R.id.rv_flash_loop_count://循环次数
                LoopCountDialog loopCountDialog = new LoopCountDialog(CallFlashActivity.this);
                loopCountDialog.show();
                loopCountDialog.setCountListener(new LoopCountDialog.OnClickListener() {
                    @Override
                    public void onCountSelected(int loopCount) {
                        if (loopCount == 0) {
                            txtLoopCount.setText("无限");
                            CallFlashActivity.this.loopCount = loopCount;
                        } else {
                            txtLoopCount.setText(loopCount + "次");
                            CallFlashActivity.this.loopCount = loopCount;
                        }

                    }
                });
                loopCountDialog.setLoopCount(loopCount);
                break;
            case R.id.btn_flash:
                Intent intent1 = new Intent(CallFlashActivity.this, TestFlashActivity.class);
                startActivityForResult(intent1, 110);
                break;

        }
    }

    /**
     * Every tick starts a new thread that does one on/off cycle. Ticks come every 1000 ms, or every
     * openTime + closeTime when that is longer, so cycles never overlap.
     */
    private void startFlashing(final int openTime, final int closeTime) {
        // For example, open 500 and close 500 give a 1000 ms interval, so the 8000 ms preview runs
        // about eight cycles. Open 800 and close 700 give 1500 ms, which is roughly five cycles.
        countDownTimer = new CountDownTimer(totalDuration, Math.max(1000, openTime + closeTime)) {
            @Override
            public void onFinish() {
                // Makes a final turnOffFlash call when the 8000 ms run out. CountDownTimer does
                // not call onFinish after cancel(), so a cancelled preview skips this step.
                cameraFlashUtils.turnOffFlash();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("TAG", millisUntilFinished + "s");
                // onTick runs on the thread that created the timer, which here is the UI thread,
                // so the sleeps happen on a new thread to keep the screen responsive. Each tick's
                // thread replaces the flashThread reference.
                flashThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        //闪灯亮
                        cameraFlashUtils.turnOnFlash();
                        try {
                            // An interrupt only ends the sleep early; the light is still switched
                            // off afterwards.
                            Thread.sleep(openTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        //闪灯灭
                        cameraFlashUtils.turnOffFlash();
                        //闪灯灭的时间差
                        try {
                            Thread.sleep(closeTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                });
                flashThread.start();
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String effectName = SpUtils.getDefaultInstance().getString("effectName");
        if (!TextUtils.isEmpty(effectName)) {
            txtTexiao.setText(effectName);
        } else {
            txtTexiao.setText("默认特效1");
        }
    }

    /**
     * Offers two buttons, R.id.ali and R.id.wx, and each one starts the matching payment with the
     * gid of gds. The two price texts come from getPrice and getXwprice and are made visible once
     * the dialog has been shown.
     */
    private void showPayDialog(Gds gds) {
        BottomDialog bottomDialog = new BottomDialog(this, R.layout.wx_ali_dialog, new int[]{R.id.ali, R.id.wx});
        bottomDialog.setCenterItemClickListener((dialog, view) -> {
            switch (view.getId()) {
                case R.id.ali:
                    startAliPay(gds.getGid());
                    break;
                case R.id.wx:
                    startWxPay(gds.getGid());
                    break;
            }
        });
        bottomDialog.show();
        TextView ali_p = bottomDialog.findViewById(R.id.ali_p);
        TextView wx_p = bottomDialog.findViewById(R.id.wx_p);
        ali_p.setText(gds.getPrice());
        wx_p.setText(gds.getXwprice());
        ali_p.setVisibility(View.VISIBLE);
        wx_p.setVisibility(View.VISIBLE);
    }
}
