/*
 * A full-width dialog whose whole root layout acts as one button. Any tap on the root closes the
 * dialog, and if a listener is set it also reports the tap through onRootClicked.
 */
package com.gtdev5.call_clash.widget;

import android.animation.AnimatorSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.gtdev5.call_flash4.R;

public class TestFlashDialog extends BaseDialog {
    private RelativeLayout rootLayout;
    private OnClickListener clickListener;

    @Override
    protected void initViews() {
        rootLayout = findViewById(R.id.rv_parent);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback happens while
                // the dialog is already closing.
                dismiss();
                // Without a listener set by setClickListener the tap only closes the dialog.
                if (clickListener != null) {
                    clickListener.onRootClicked();
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_test_flash;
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
     * Being protected, this constructor can only be used from this package or from subclasses.
     */
    protected TestFlashDialog() {
        super(null);
    }

    @Override
    protected float getWidthRatio() {
        return 1f;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {

        void onRootClicked();
    }
}
