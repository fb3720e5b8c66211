/*
 * Three seek bars each write to their own field and label: open time in ms, count, and stop time
 * in seconds. Preview reports the current values with confirmed set to false and keeps the dialog
 * open. Confirm closes the dialog, then reports the values with confirmed set to true. Nothing is
 * written to preferences here; the values leave only through the listener. updateValues loads
 * existing values back into the labels and bars.
 */
package com.gtdev5.call_clash.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.gtdev5.call_flash4.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Dialog tuning flash timing: a light-on time in ms, a count, and a stop time in seconds.
 */
public class ScintillationEffectDialog extends BaseDialog {
    private TextView openTimeText, countText, stopTimeText;
    private IndicatorSeekBar openTimeSeekBar, countSeekBar, stopTimeSeekBar;
    private TextView previewButton, confirmButton;
    private ScintillationEffectDialog.OnClickListener actionListener;
    private Context dialogContext;
    /**
     * Defaults reported when a bar never sends progress: 100 ms on and 3 flashes.
     */
    private int openTime = 100, count = 3;
    /**
     * A float, because the stop bar supplies progressFloat and allows fractional seconds such as
     * the default 0.5.
     */
    private float stopTime = 0.5f;

    public ScintillationEffectDialog(@NonNull Context context) {
        super(context);
        dialogContext = context;
    }

    @Override
    protected void initViews() {
        openTimeText = findViewById(R.id.txt_flash_frequency);
        countText = findViewById(R.id.txt_flash_count);
        stopTimeText = findViewById(R.id.stop_time);
        openTimeSeekBar = findViewById(R.id.openSeekBar);
        // The count bar is the view with id closeSeekBar.
        countSeekBar = findViewById(R.id.closeSeekBar);
        stopTimeSeekBar = findViewById(R.id.stopSeekBar);
        previewButton = findViewById(R.id.yulan);
        confirmButton = findViewById(R.id.queding);
        openTimeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar indicatorSeekBar, int progress, float progressFloat, boolean fromUserTouch) {
                openTime = progress;
                openTimeText.setText(progress + "ms");
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }
        });

        countSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar indicatorSeekBar, int progress, float progressFloat, boolean fromUserTouch) {
                count = progress;
                countText.setText(progress + "次");
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }
        });

        stopTimeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar indicatorSeekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Using progressFloat rather than the int progress keeps fractions. As an int, 0.5
                // would become 0, while here it shows as "0.5s".
                stopTime = progressFloat;
                stopTimeText.setText(progressFloat + "s");
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }
        });

        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, preview does nothing and confirm only closes the dialog.
                if (actionListener != null) {
                    actionListener.onActionSelected(false, openTime, count, stopTime);
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onActionSelected(true, openTime, count, stopTime);
                }

            }
        });
    }

    public void setActionListener(OnClickListener listener) {
        this.actionListener = listener;
    }

    public interface OnClickListener {
        /**
         * confirmed is false for a preview and true for confirm.
         */
        void onActionSelected(boolean confirmed, int openTime, int count, float stopTime);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_scintillation_effect;
    }

    @Override
    protected AnimatorSet getShowAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet getDismissAnimator() {
        return null;
    }


    /**
     * Sets the three labels directly and moves the bars. stopTime goes to the bar as a float, so
     * fractional values are kept. It needs the views bound in initViews. For example, (100, 3,
     * 0.5f) shows "100ms", "3次" and "0.5s".
     */
    public void updateValues(int openTime, int count, float stopTime) {
        openTimeText.setText(openTime + "ms");
        countText.setText(count + "次");
        stopTimeText.setText(stopTime + "s");
        openTimeSeekBar.setProgress(openTime);
        countSeekBar.setProgress(count);
        stopTimeSeekBar.setProgress(stopTime);
    }

    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }
}
