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
    private RadioButton radio1;
    private RadioButton radio2;

    /**
     * The default count is 20, used when confirming before the seek bar is moved.
     */
    private int flashCount = 20;
    private FlashCountDialog.OnClickListener clickListener;
    /**
     * true means the radio1 mode is chosen and the seek bar count is used. false means the radio2
     * mode is chosen and the count is saved as 0.
     */
    boolean firstChecked = true;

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
        typeGroup.check(R.id.radio1);
        flashCountText = findViewById(R.id.txt_flash_count);
        flashCountSeekBar = findViewById(R.id.flash_count_SeekBar);
        cancelText = findViewById(R.id.quxiao);
        confirmText = findViewById(R.id.queding);
        radio1 = findViewById(R.id.radio1);
        radio2 = findViewById(R.id.radio2);

        flashCountSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Only the progress-change callback is handled; the other callbacks of the seek
                // bar listener do nothing.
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

                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radio1:
                        firstChecked = true;
                        break;

                    case R.id.radio2:
                        firstChecked = false;
                        break;
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
                // The listener must be set before confirming, or this throws a
                // NullPointerException. The count is saved under "flash_count" before the listener
                // is told.
                if (firstChecked){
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
     * of 0 selects radio2; any other value moves the seek bar and selects radio1. The radio change
     * updates firstChecked through the group listener.
     */
    public void setFlashCount(int count){

        if (count == 0){
            radio1.setChecked(false);
            radio2.setChecked(true);
        }else {
            flashCountSeekBar.setProgress(count);
            flashCountText.setText(count + "次");
            radio1.setChecked(true);
            radio2.setChecked(false);
        }
    }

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
