/*
 * Shows a dialog with cancel and settings buttons and reports the button pressed as an int code: 0
 * for cancel, 1 for settings. Until setClickListener provides a callback, neither button does
 * anything, and the dialog does not close.
 */
package com.gtdev5.call_clash.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Button;

import com.gtdev5.call_flash4.R;

public class DialogPermissionBoot extends BaseDialog {

    private Button cancelButton;
    private Button settingButton;
    private onClickListener clickListener;

    public DialogPermissionBoot(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permisson_boot;
    }

    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }

    @Override
    protected void initViews() {
        cancelButton = findViewById(R.id.dialog_cancle);
        settingButton = findViewById(R.id.dialog_setting);

        cancelButton.setOnClickListener(view -> {
            if (clickListener != null) {
                dismiss();
                // 0 stands for cancel; the settings button below sends 1.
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

    /**
     * 点击的回调事件
     */
    public interface onClickListener {
        void onButtonClick(int button);
    }

    /**
     * The listener is read when a button is clicked, so it can be set before or after the dialog
     * is shown.
     */
    public void setClickListener(onClickListener clickListener) {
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
