/*
 * Base dialog that applies the dialog_custom style, inflates the subclass layout, sets the window
 * width as a fraction of the screen, and runs optional animators around show and dismiss.
 * Subclasses supply the layout id, the width ratio and the view setup. The show and dismiss
 * animators take precedence over the enter and exit ones.
 */
package com.gtdev5.call_clash.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.gtdev5.call_flash4.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.dialog_custom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is the screen width times the ratio, truncated: 1080 px at 0.85 gives 918 px.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * getWidthRatio());
        getWindow().setAttributes(params);
        // Runs after setContentView, so the subclass can look up its views.
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract float getWidthRatio();

    protected AnimatorSet getShowAnimator() {
        return null;
    }

    protected AnimatorSet getDismissAnimator() {
        return null;
    }

    protected AnimatorSet getEnterAnimator() {
        return null;
    }

    protected AnimatorSet getExitAnimator() {
        return null;
    }

    @Override
    public void show() {
        // super.show() runs first so the window and decor view exist before the animator targets
        // them.
        super.show();
        AnimatorSet animator = getShowAnimator();
        if (animator == null) {
            animator = getEnterAnimator();
        }
        if (animator != null) {
            animator.setTarget(getWindow().getDecorView());
            animator.start();
        }
    }

    @Override
    public void dismiss() {
        AnimatorSet animator = getDismissAnimator();
        if (animator == null) {
            animator = getExitAnimator();
        }
        if (animator == null) {
            super.dismiss();
            return;
        }
        animator.setTarget(getWindow().getDecorView());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls Dialog.dismiss directly, because calling this class's dismiss would start
                // the animator again.
                BaseDialog.super.dismiss();
            }
        });
        animator.start();
    }
}
