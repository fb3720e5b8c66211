/*
 * Lets the user choose how many times the flash repeats: a count taken from a seek bar, or an
 * unlimited mode stored as 0. Moving the seek bar updates the label and flashCount, and the radio
 * group switches countMode. Confirm saves the result under "flash_count" through SpUtils and
 * passes the same value to the callback. setFlashCount puts a saved value back into the views, and
 * the radio listener keeps countMode in step with them.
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

public class FlashCountDialog extends BaseDialog {

    private Context context;
    private RadioGroup typeGroup;
    private IndicatorSeekBar flashCountSeekBar;
    private TextView flashCountText;
    private TextView cancelText;
    private TextView confirmText;
    private RadioButton countRadio;
    private RadioButton unlimitedRadio;

    /**
     * Used as the count if the seek bar never reports a change.
     */
    private int flashCount = 20;
    private FlashCountDialog.OnClickListener clickListener;
    /**
     * true means the count mode is chosen and the seek bar count is used. false means the unlimited
     * mode is chosen and the count is saved as 0.
     */
    boolean countMode = true;

    public interface OnClickListener {
        void onFlashCountSelected(int flashCount);
    }

    public FlashCountDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_flash_count;
    }

    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }

    @Override
    protected void initViews() {
        typeGroup = findViewById(R.id.radioGroup_flashType);
        // radio1 is checked before the change listener is attached, so countMode keeps its initial
        // true without the listener running.
        typeGroup.check(R.id.radio1);
        flashCountText = findViewById(R.id.txt_flash_count);
        flashCountSeekBar = findViewById(R.id.flash_count_SeekBar);
        cancelText = findViewById(R.id.quxiao);
        confirmText = findViewById(R.id.queding);
        countRadio = findViewById(R.id.radio1);
        unlimitedRadio = findViewById(R.id.radio2);

        flashCountSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // The label shows the progress followed by "次", and the same value becomes the
                // count to save.
                flashCountText.setText(progress + "次");
                flashCount = progress;
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String tickBelowText, boolean fromUserTouch) {

            }
        });

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // This reads the group's checked id, which here equals checkedId.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radio1:
                        countMode = true;
                        break;

                    case R.id.radio2:
                        countMode = false;
                        break;
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cancel closes the dialog without saving or calling the callback.
                dismiss();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // clickListener is used without a null check, so setClickListener must be called
                // before the user can confirm.
                dismiss();
                if (countMode){
                    // With the seek bar at 35, the value 35 is saved and reported; in unlimited
                    // mode 0 is saved, whatever the seek bar shows.
                    SpUtils.getDefaultInstance().putInt("flash_count" , flashCount);
                    clickListener.onFlashCountSelected(flashCount);
                }else {
                    SpUtils.getDefaultInstance().putInt("flash_count" , 0);
                    clickListener.onFlashCountSelected(0);
                }
            }
        });
    }

    /**
     * Call this only after the views exist, because it uses fields assigned in initViews. A count
     * of 0 selects the unlimited mode; any other value moves the seek bar and selects the count
     * mode. The radio change updates countMode through the group listener.
     */
    public void setFlashCount(int count){

        if (count == 0){
            countRadio.setChecked(false);
            unlimitedRadio.setChecked(true);
        }else {
            // The seek bar and label are set directly here; checking countRadio then sets
            // countMode through the group listener.
            flashCountSeekBar.setProgress(count);
            flashCountText.setText(count + "次");
            countRadio.setChecked(true);
            unlimitedRadio.setChecked(false);
        }
    }

    /**
     * Replaces any earlier callback; the confirm button reads it each time it is clicked.
     */
    public void setClickListener(FlashCountDialog.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected AnimatorSet getShowAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet getDismissAnimator() {
        return null;
    }
}
