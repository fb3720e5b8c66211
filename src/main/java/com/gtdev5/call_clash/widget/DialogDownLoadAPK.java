package com.gtdev5.call_clash.widget;

import android.animation.AnimatorSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.gtdev5.call_flash4.R;

public class DialogDownLoadAPK extends BaseDialog {
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_download;
    }

    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }

    @Override
    protected void initViews() {
        // versionCode is never assigned in this class, so it is null when shown.
        cancelView = findViewById(R.id.download_cancle);
        settingView = findViewById(R.id.download_setting);
        versionCodeText = findViewById(R.id.txt_versionCode);
        versionCodeText.setText(versionCode);

        cancelView.setOnClickListener(view -> {
            // Without a listener, neither button dismisses the dialog.
            if (clickListener != null) {
                // The dialog is dismissed before the listener runs, so the callback sees it
                // closed.
                dismiss();
                // false means the cancel view was tapped, true means the setting view was tapped.
                clickListener.onOptionSelected(false);
            }
        });

        settingView.setOnClickListener(view -> {
            if (clickListener != null) {
                dismiss();
                clickListener.onOptionSelected(true);
            }
        });
    }

    /**
     * 点击的回调事件
     */
    public interface onClickListener {
        void onOptionSelected(boolean confirmed);
    }

    private onClickListener clickListener;

    private ImageView cancelView;
    private ImageView settingView;
    private TextView versionCodeText;

    private String versionCode;

    /**
     * The context passed to BaseDialog is null.
     */
    protected DialogDownLoadAPK() {
        super(null);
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
