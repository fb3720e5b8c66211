/*
 * Lets the user choose between a fixed loop count set with a seek bar and an unlimited mode picked
 * by a radio button. Moving the seek bar updates the label and loopCount, and changing the radio
 * selection flips countMode. Confirm closes the dialog, writes the chosen value under "loop_count"
 * and passes the same value to the listener. setLoopCount loads a stored value back into the
 * controls.
 */
package com.gtdev5.call_clash.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gtdev5.call_clash.utils.SpUtils;
import com.gtdev5.call_flash4.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Dialog choosing how many times to loop; a count of 0 stands for the unlimited option.
 */
public class LoopCountDialog extends BaseDialog {
    private RadioGroup flashTypeGroup;
    private RadioButton loopCountRadio, unlimitedRadio;
    private TextView countText;
    private IndicatorSeekBar countSeekBar;
    private TextView cancelButton, confirmButton;
    private LoopCountDialog.OnClickListener countListener;
    private Context dialogContext;
    /**
     * Used when the seek bar reports no progress before confirm. In count mode this default 5 is
     * what gets saved.
     */
    private int loopCount = 5;
    /**
     * True while radio1 is checked. initViews checks radio1 before the group listener is attached,
     * so this starting value agrees with the screen.
     */
    boolean countMode = true;

    public LoopCountDialog(@NonNull Context context) {
        super(context);
        dialogContext = context;
    }

    @Override
    protected void initViews() {
        flashTypeGroup = findViewById(R.id.radioGroup_flashType);
        flashTypeGroup.check(R.id.radio1);
        countText = findViewById(R.id.txt_flash_count);
        countSeekBar = findViewById(R.id.flash_count_SeekBar);
        cancelButton = findViewById(R.id.quxiao);
        confirmButton = findViewById(R.id.queding);
        loopCountRadio = findViewById(R.id.radio1);
        unlimitedRadio = findViewById(R.id.radio2);
        countSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar indicatorSeekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // The label shows the raw progress followed by "次", so 7 becomes "7次".
                countText.setText(progress + "次");
                loopCount = progress;
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }
        });

        flashTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known ids change the mode. Any other id leaves countMode as it was.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radio1:
                        countMode = true;
                        break;
                    case R.id.radio2:
                        countMode = false;
                        break;
                }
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

                // In unlimited mode 0 is saved and reported no matter where the seek bar sits.
                if (countMode) {
                    SpUtils.getDefaultInstance().putInt("loop_count", loopCount);
                    // Neither branch checks countListener for null, so setCountListener must be
                    // called before confirm.
                    countListener.onCountSelected(loopCount);
                } else {
                    SpUtils.getDefaultInstance().putInt("loop_count", 0);
                    countListener.onCountSelected(0);
                }
            }
        });
    }

    /**
     * Relies on the views bound in initViews. Calling setChecked on a radio inside the group fires
     * the group's listener, which updates countMode. A count of 0 leaves the seek bar where it is.
     * A nonzero count moves the bar and also sets the label directly.
     */
    public void setLoopCount(int count) {
        if (count == 0) {
            loopCountRadio.setChecked(false);
            unlimitedRadio.setChecked(true);
        } else {
            countSeekBar.setProgress(count);
            countText.setText(count + "次");
            loopCountRadio.setChecked(true);
            unlimitedRadio.setChecked(false);
        }
    }

    public void setCountListener(LoopCountDialog.OnClickListener listener) {
        this.countListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loop_count;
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
        void onCountSelected(int count);
    }

    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }
}
