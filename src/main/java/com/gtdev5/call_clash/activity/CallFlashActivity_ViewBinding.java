/*
 * Binds each view field of CallFlashActivity to its layout id when constructed, and clears every
 * one of them in unbind. Utils.findRequiredViewAsType fails when an id is missing or the view has
 * another class, so the layout and the field types must agree. Unlike the login binding, this one
 * attaches no click listeners, because CallFlashActivity wires its own in initData.
 */
package com.gtdev5.call_clash.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdev5.call_flash4.R;
import com.kyleduo.switchbutton.SwitchButton;

public class CallFlashActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null value marks the bindings as already
     * cleared.
     */
    private CallFlashActivity target;

    @UiThread
    public CallFlashActivity_ViewBinding(CallFlashActivity target, View source) {
        this.target = target;

        // Each lookup passes a field description, which the library puts into its error message
        // when the view is missing or has the wrong class.
        target.headBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'headBack'", ImageView.class);
        target.headTitles = Utils.findRequiredViewAsType(source, R.id.head_titles, "field 'headTitles'", TextView.class);
        target.linearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
        target.txtFlashCount = Utils.findRequiredViewAsType(source, R.id.txt_flash_count, "field 'txtFlashCount'", TextView.class);
        target.rvFlashCount = Utils.findRequiredViewAsType(source, R.id.rv_flash_count, "field 'rvFlashCount'", RelativeLayout.class);
        target.txtFrequency = Utils.findRequiredViewAsType(source, R.id.txt_frequency, "field 'txtFrequency'", TextView.class);
        target.rvFlashFrequency = Utils.findRequiredViewAsType(source, R.id.rv_flash_frequency, "field 'rvFlashFrequency'", RelativeLayout.class);
        target.txtTexiao = Utils.findRequiredViewAsType(source, R.id.txt_texiao, "field 'txtTexiao'", TextView.class);
        target.rvFlashTexiao = Utils.findRequiredViewAsType(source, R.id.rv_flash_texiao, "field 'rvFlashTexiao'", RelativeLayout.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.txtLoopCount = Utils.findRequiredViewAsType(source, R.id.txt_loop_count, "field 'txtLoopCount'", TextView.class);
        target.rvFlashLoopCount = Utils.findRequiredViewAsType(source, R.id.rv_flash_loop_count, "field 'rvFlashLoopCount'", RelativeLayout.class);
        target.swichEffectBtn = Utils.findRequiredViewAsType(source, R.id.swich_effect_btn, "field 'swichEffectBtn'", SwitchButton.class);
        target.btnFlash = Utils.findRequiredViewAsType(source, R.id.btn_flash, "field 'btnFlash'", Button.class);
        target.swichBtn = Utils.findRequiredViewAsType(source, R.id.swich_btn, "field 'swichBtn'", SwitchButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CallFlashActivity target = this.target;
        // A second call to unbind throws instead of doing nothing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the activity, so any later use of these
        // fields in CallFlashActivity would find null.
        target.headBack = null;
        target.headTitles = null;
        target.linearHead = null;
        target.txtFlashCount = null;
        target.rvFlashCount = null;
        target.txtFrequency = null;
        target.rvFlashFrequency = null;
        target.txtTexiao = null;
        target.rvFlashTexiao = null;
        target.textView = null;
        target.txtLoopCount = null;
        target.rvFlashLoopCount = null;
        target.swichEffectBtn = null;
        target.btnFlash = null;
        target.swichBtn = null;
    }
}
