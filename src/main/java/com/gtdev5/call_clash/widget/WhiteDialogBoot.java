/*
 * Shows a two-button prompt with a settable tip text and tells one registered listener which
 * button was pressed: 0 for cancel, 1 for the settings button. Both buttons dismiss the dialog and
 * notify only when a listener has been set, so without one a tap does nothing.
 */
package com.gtdev5.call_clash.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gtdev5.call_flash4.R;

public class WhiteDialogBoot extends BaseDialog {
    //取消 开启
    private Button cancelButton;
    private Button settingButton;
    private onClickListener clickListener;

    public interface onClickListener {
        public void onButtonClick(int button); //0 取消； 1 开启
    }

    public WhiteDialogBoot(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initViews() {

        cancelButton = findViewById(R.id.dialog_cancle);
        settingButton = findViewById(R.id.dialog_setting);

        cancelButton.setOnClickListener(view -> {
            if (clickListener != null) {
                dismiss();
                clickListener.onButtonClick(0);
            }
        });

        settingButton.setOnClickListener(view -> {
            if (clickListener != null) {
                dismiss();
                clickListener.onButtonClick(1);
            }
        });
    }

    public void setTipText(String tip) {
        // The label is looked up on every call, so this works only once the dialog's content view
        // has been set.
        TextView tvTip = findViewById(R.id.tv_bootdialog_tip);
        tvTip.setText(tip);
    }

    public void setClickListener(onClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_whiteboot;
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
        return 0.9f;
    }
}
