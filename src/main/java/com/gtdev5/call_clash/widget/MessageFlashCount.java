/*
 * Picks a flash count with a single seek bar, starting from 20. Each progress change updates the
 * label and flashCount. Confirm closes the dialog, writes the same count under two preference
 * keys, and reports it through the listener type declared by FlashCountDialog. Cancel only closes
 * the dialog.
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

public class MessageFlashCount extends BaseDialog {
    private TextView countText;
    private IndicatorSeekBar countSeekBar;
    private TextView cancelButton, confirmButton;
    private FlashCountDialog.OnClickListener countListener;
    private Context dialogContext;
    /**
     * Used when no progress event arrives before confirm, so an untouched bar saves and reports
     * 20.
     */
    private int flashCount = 20;

    public MessageFlashCount(@NonNull Context context) {
        super(context);
        dialogContext = context;
    }

    @Override
    protected void initViews() {
        countText = findViewById(R.id.txt_flash_count);
        countSeekBar = findViewById(R.id.flash_count_SeekBar);
        cancelButton = findViewById(R.id.quxiao);
        confirmButton = findViewById(R.id.queding);
        countSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar indicatorSeekBar, int progress, float progressFloat, boolean fromUserTouch) {
                countText.setText(progress + "次");
                flashCount = progress;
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
                // Both keys receive the same value, so an untouched bar stores 20 under each of
                // them.
                SpUtils.getDefaultInstance().putInt("message_flash_count", flashCount);
                SpUtils.getDefaultInstance().putInt("notificantion_flashcount", flashCount);
                // countListener is not null-checked here, so setCountListener must be called
                // before confirm.
                countListener.onFlashCountSelected(flashCount);
            }
        });
    }

    /**
     * Moves the bar and sets the label directly. It uses the views bound in initViews, so those
     * must already be found.
     */
    public void setFlashCount(int count) {
        countSeekBar.setProgress(count);
        countText.setText(count + "次");
    }

    /**
     * The listener type comes from FlashCountDialog, so callers implement onFlashCountSelected.
     */
    public void setCountListener(FlashCountDialog.OnClickListener listener) {
        this.countListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_message_flashcount;
    }

    @Override
    protected AnimatorSet getShowAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet getDismissAnimator() {
        return null;
    }


    public interface OnClickListener {
    }

    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }
}
