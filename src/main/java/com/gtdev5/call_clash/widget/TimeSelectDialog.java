/*
 * Lets the user pick an on and an off duration in milliseconds, each with its own seek bar whose
 * progress is copied into a text label and into the openTime or closeTime field. The preview view
 * hands the current pair to the registered listener with the flag true and leaves the dialog open.
 * The confirm view dismisses the dialog, hands the pair over with the flag false and writes both
 * values under three pairs of preference keys. setTimeValues and all the listeners depend on
 * initViews having looked up the views first.
 */
package com.gtdev5.call_clash.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.gtdev5.call_clash.utils.SpUtils;
import com.gtdev5.call_flash4.R;
import com.warkiz.widget.IndicatorSeekBar;

public class TimeSelectDialog extends BaseDialog {


    private IndicatorSeekBar openSeekBar;
    private IndicatorSeekBar closeSeekBar;
    private TextView previewText;
    private TextView confirmText;
    /**
     * Both durations start at 500, so confirming without moving either bar reports and stores 500
     * and 500.
     */
    private int openTime = 500;
    private int closeTime = 500;
    private TextView openTimeText;
    private TextView closeTimeText;
    private Context context;
    private OnBackPress onBackPress;
    private yulanOnClickListener clickListener;

    public interface OnBackPress {
        public void onBack();
    }


    @Override
    public void onBackPressed() {
        // The back callback is optional and is notified before the base class handles the back
        // key.
        if (onBackPress != null) {
            onBackPress.onBack();
        }
        super.onBackPressed();
    }


    public TimeSelectDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Must run after initViews, because it dereferences the seek bars and labels looked up there;
     * the labels are written directly, so passing 300 shows "300ms".
     */
    public void setTimeValues(int open, int close) {
        openSeekBar.setProgress(open);
        openTimeText.setText(open + "ms");
        closeSeekBar.setProgress(close);
        closeTimeText.setText(close + "ms");
    }

    @Override
    protected void initViews() {
        openSeekBar = findViewById(R.id.openSeekBar);
        closeSeekBar = findViewById(R.id.closeSeekBar);
        previewText = findViewById(R.id.yulan);
        confirmText = findViewById(R.id.queding);
        openTimeText = findViewById(R.id.open_time);
        closeTimeText = findViewById(R.id.close_time);

        openSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Every progress change, whether from touch or not, updates both the stored open
                // duration and its label.
                openTime = progress;
                openTimeText.setText(progress + "ms");
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }
        });

        closeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // This mirrors the open bar, for the off duration.
                closeTime = progress;
                closeTimeText.setText(progress + "ms");
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }
        });

        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // Preview passes true and saves nothing, so the dialog stays open with its
                    // current values.
                    clickListener.onTimeSelected(true, openTime, closeTime);
                }
            }
        });

        //全局闪光灯
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed even when no listener is set, but the durations are
                // reported and saved only when one is.
                dismiss();
                if (clickListener != null) {
                    clickListener.onTimeSelected(false, openTime, closeTime);
                    // The same pair is written under three key pairs, so one confirmation sets all
                    // three to identical values.
                    SpUtils.getDefaultInstance().putInt("flash_open_time", openTime);
                    SpUtils.getDefaultInstance().putInt("flash__time", closeTime);
                    //消息闪烁
                    SpUtils.getDefaultInstance().putInt("nofificaion_opentime", openTime);
                    SpUtils.getDefaultInstance().putInt("nofificaion_closetime", closeTime);
                    //消息闪烁
                    SpUtils.getDefaultInstance().putInt("message_flash_opentime", openTime);
                    SpUtils.getDefaultInstance().putInt("message_flash_closetime", closeTime);
                }
            }
        });
    }



    public void setClickListener(yulanOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * isYulan is true for a preview and false for a confirmation.
     */
    public interface yulanOnClickListener {

        public void onTimeSelected(boolean isYulan, int openTime, int closeTime);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_time;
    }

    @Override
    protected AnimatorSet getEnterAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet getExitAnimator() {
        return null;
    }

    @Override
    protected float getWidthRatio() {
        // The 0.9 ratio and the null enter and exit animators are handed to BaseDialog.
        return 0.9f;
    }
}
