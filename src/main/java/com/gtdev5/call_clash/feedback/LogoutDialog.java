/*
 * Shows a centred dialog built from a layout id, four fifths of the screen wide, that a tap
 * outside never closes. onCreate can open the soft keyboard, and it makes the dialog the click
 * listener of every view listed in clickViewIds. onClick passes each click, together with the
 * dialog itself, to the one OnCenterItemClickListener.
 */
package com.gtdev5.call_clash.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class LogoutDialog extends AlertDialog implements View.OnClickListener {

    // 布局id
    private int layoutId;

    // 点击事件id
    private int[] clickViewIds;

    private Context context;

    // 是否弹出软键盘
    private boolean adjustSoftInput;
    /**
     * Receives every click that passes through onClick; while it is null, clicks do nothing.
     */
    private OnCenterItemClickListener listener;

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(this, view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutId);
        // The context must be an Activity, or this cast throws; its default display supplies the
        // screen width.
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        // Multiplying before dividing keeps the integer result exact enough: a 1080-pixel-wide
        // screen gives 1080*4/5 = 864.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 设置宽度为屏幕的五分之四
        params.width = defaultDisplay.getWidth() * 4 / 5;
        // assigen the attributes to this window
        getWindow().setAttributes(params);
        // 设置取消
        setCanceledOnTouchOutside(false);
        if (adjustSoftInput) {
            // Clearing both flags lets the window take focus and reach the input method, so the
            // visible soft-input mode can actually show the keyboard.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        if (clickViewIds != null) {
            for (int id : clickViewIds) {
                // Every listed id must exist in the layout, because a null from findViewById fails
                // on this call.
                findViewById(id).setOnClickListener(this);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnDialogItemClickListener {
    }

    // 布局的点击事件
    public interface OnCenterItemClickListener {
        void onItemClick(LogoutDialog dialog, View view);
    }

    protected LogoutDialog(Context context, int layoutId, int[] clickViewIds, boolean adjustSoftInput, OnCenterItemClickListener listener) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        this.clickViewIds = clickViewIds;
        this.adjustSoftInput = adjustSoftInput;
        this.listener = listener;
    }
}
