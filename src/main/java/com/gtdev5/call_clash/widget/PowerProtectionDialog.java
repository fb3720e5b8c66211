/*
 * Picks a battery percentage with a seek bar. The starting value is 10. Each progress change
 * updates the "%" label and powerPercent. Confirm closes the dialog, reports the value to the
 * listener, then saves it under "Power_percent". No method here loads a stored value back into the
 * bar.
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

public class PowerProtectionDialog extends BaseDialog {
    private TextView powerText;
    private IndicatorSeekBar powerSeekBar;
    private TextView cancelButton, confirmButton;
    private onPowerProtectListener powerListener;
    /**
     * This is the value confirm reports and saves if the bar never sends a progress event.
     */
    private int powerPercent = 10;
    private Context dialogContext;

    public PowerProtectionDialog(@NonNull Context context) {
        super(context);
        dialogContext = context;
    }

    @Override
    protected void initViews() {
        powerText = findViewById(R.id.power_num);
        confirmButton = findViewById(R.id.queding);
        cancelButton = findViewById(R.id.quxiao);
        powerSeekBar = findViewById(R.id.powerSeekBar);
        powerSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar indicatorSeekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // A progress of 15, for example, shows as "15%".
                powerText.setText(progress + "%");
                powerPercent = progress;
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener runs before the save and has no null check, so setPowerListener
                // must be called before confirm.
                powerListener.onPowerSelected(powerPercent);
                SpUtils.getDefaultInstance().putInt("Power_percent", powerPercent);
            }
        });
    }

    public void setPowerListener(onPowerProtectListener listener) {
        this.powerListener = listener;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_power_protect;
    }

    @Override
    protected AnimatorSet getShowAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet getDismissAnimator() {
        return null;
    }


    public interface onPowerProtectListener {
        void onPowerSelected(int powerPercent);
    }

    @Override
    protected float getWidthRatio() {
        return 0.8f;
    }
}
