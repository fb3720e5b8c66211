/*
 * Settings screen for flashing the camera light on incoming messages: it shows an on/off toggle, a
 * flash count and an on-time, and lets the user preview the blink pattern. initData loads the
 * stored count and on/off durations from SpUtils and creates the CamaraFlashUtils helper.
 * initListener pushes those values into the views, and initView makes the toggle write its state
 * back. onClick opens the count and timing dialogs, whose callbacks update the shared fields. A
 * timing preview cancels any running timer and then starts startFlashing with the new durations.
 */
package com.gtdev5.call_clash.activity;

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

import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_clash.utils.CamaraFlashUtils;
import com.gtdev5.call_clash.utils.SpUtils;
import com.gtdev5.call_clash.widget.FlashCountDialog;
import com.gtdev5.call_clash.widget.MessageFlashCount;
import com.gtdev5.call_clash.widget.TimeSelectDialog;
import com.gtdev5.call_flash4.R;
import com.kyleduo.switchbutton.SwitchButton;

public class MessageFlashLightActivity extends BaseActivity implements View.OnClickListener {

    ImageView headBack;
    TextView headTitles;
    LinearLayout linearHead;
    TextView txtFlashCount;
    RelativeLayout rvFlashCount;
    TextView txtFrequency;
    RelativeLayout rvFlashFrequency;
    SwitchButton swichBtn;
    /**
     * Chosen flash count. initListener shows 0 as unlimited and any other value as the number plus
     * a count suffix. The dialog callback changes this field and the label, and this class writes
     * it nowhere else.
     */
    private int flashCount;
    TimeSelectDialog timeSelectDialog;
    /**
     * On and off phase lengths in milliseconds used by the preview; initData replaces these 500
     * defaults with stored values.
     */
    private int openTime = 500;
    private int closeTime = 500;
    CamaraFlashUtils flashUtils;
    /**
     * Timer of the running preview, kept so that a new preview can cancel the old one.
     */
    private CountDownTimer countDownTimer;
    private Thread flashThread;

    /**
     * Length of one preview run in milliseconds; with a 1000 ms tick interval this gives roughly
     * eight blink cycles.
     */
    private int totalDuration = 8000;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.rv_flash_count:
                // A fresh dialog is built on every tap, so no selection survives between openings
                // except through the flashCount field.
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
                        // Only the on-time is shown in the label, although both durations are
                        // stored.
                        txtFrequency.setText(openTime + "ms");
                        MessageFlashLightActivity.this.openTime = openTime;
                        MessageFlashLightActivity.this.closeTime = closeTime;
                        // With shouldLight set, the new durations are previewed at once through
                        // startFlashing.
                        if (shouldLight) {
                            // 如果正在执行计时，请先取消
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }

                            startFlashing(MessageFlashLightActivity.this.openTime, MessageFlashLightActivity.this.closeTime);
                        }
                    }
                });
                // Prefills the dialog with the current durations, for example 500 and 500 before
                // any change; it runs after the listener is attached.
                timeSelectDialog.setTimeValues(openTime, closeTime);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the view fields through MessageFlashLightActivity_ViewBinding; those fields stay
        // null until this has run.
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




    @Override
    protected void initView() {
        // Each toggle change is written to message_trun_off at once, the same key initListener
        // reads to restore the switch.
        swichBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtils.getInstance().putBoolean("message_trun_off", true);
                } else {
                    SpUtils.getInstance().putBoolean("message_trun_off", false);
                }
            }
        });
    }

    @Override
    protected void initListener() {

        if (SpUtils.getInstance().getBoolean("message_trun_off")) {
            swichBtn.setChecked(true);
        } else {
            swichBtn.setChecked(false);
        }

        // 0 is the unlimited case; a stored 3, for example, shows as 3 followed by the count
        // suffix.
        if (flashCount == 0) {
            txtFlashCount.setText("无限");
        } else {
            txtFlashCount.setText(flashCount + "次");
        }

        txtFrequency.setText(openTime + "ms");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_flash_light;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        headBack.setImageResource(R.mipmap.fanhui);
        linearHead.setBackgroundColor(getResources().getColor(com.gtdev5.geetolsdk.R.color.main_Color));
        headTitles.setText(getResources().getString(R.string.message_flashLight));

        headBack.setOnClickListener(this);
        rvFlashCount.setOnClickListener(this);
        rvFlashFrequency.setOnClickListener(this);

        // 从SharedPreferences中读取值
        flashCount = SpUtils.getInstance().getInt("message_flash_count");
        openTime = SpUtils.getInstance().getInt("flash_open_time");
        // The off-time comes from its own key; together these three values feed the labels and the
        // preview.
        closeTime = SpUtils.getInstance().getInt("flash__time");

        flashUtils = new CamaraFlashUtils(this);

    }


    /**
     * Runs a preview lasting totalDuration. Each tick, once a second or once a cycle when the cycle
     * is longer, starts a new thread that lights the flash for openDuration ms and then keeps it
     * dark for closeDuration ms, so cycles never overlap; onFinish turns the flash off at the end.
     * With 500 and 500, one cycle fills a whole tick; with 300 and 700, the flash lights for 300 ms
     * and stays dark for 700 ms. The timer is stored in countDownTimer so that a later preview or
     * onDestroy can cancel it.
     */
    private void startFlashing(final int openDuration, final int closeDuration) {
        countDownTimer = new CountDownTimer(totalDuration, Math.max(1000, openDuration + closeDuration)) {
            public void onFinish() {
                flashUtils.closeFlash();
            }

            public void onTick(long millisUntilFinished) {
                Log.e("TAG", millisUntilFinished + "s");
                // The sleeps run on a separate thread, so the main thread that delivers the ticks
                // is never blocked.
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
