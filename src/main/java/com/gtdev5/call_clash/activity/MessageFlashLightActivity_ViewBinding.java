/*
 * Wires the view fields of MessageFlashLightActivity to the views under a root view by layout id,
 * and clears them again. The constructor is meant for the UI thread and assigns all eight fields.
 * unbind first drops the activity reference and then nulls every field, so a second call finds
 * target null and throws IllegalStateException instead of clearing twice.
 */
package com.gtdev5.call_clash.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdev5.call_flash4.R;
import com.kyleduo.switchbutton.SwitchButton;

public class MessageFlashLightActivity_ViewBinding implements Unbinder {
  private MessageFlashLightActivity target;

  @UiThread
  public MessageFlashLightActivity_ViewBinding(MessageFlashLightActivity target, View source) {
    this.target = target;

    target.headBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'headBack'", ImageView.class);
    target.headTitles = Utils.findRequiredViewAsType(source, R.id.head_titles, "field 'headTitles'", TextView.class);
    target.linearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
    target.txtFlashCount = Utils.findRequiredViewAsType(source, R.id.txt_flash_count, "field 'txtFlashCount'", TextView.class);
    target.rvFlashCount = Utils.findRequiredViewAsType(source, R.id.rv_flash_count, "field 'rvFlashCount'", RelativeLayout.class);
    target.txtFrequency = Utils.findRequiredViewAsType(source, R.id.txt_frequency, "field 'txtFrequency'", TextView.class);
    target.rvFlashFrequency = Utils.findRequiredViewAsType(source, R.id.rv_flash_frequency, "field 'rvFlashFrequency'", RelativeLayout.class);
    target.swichBtn = Utils.findRequiredViewAsType(source, R.id.swich_btn, "field 'swichBtn'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local so the field can be cleared before the view fields are
    // reset.
    MessageFlashLightActivity target = this.target;
    // target is null only after an earlier unbind, so this stops a double clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBack = null;
    target.headTitles = null;
    target.linearHead = null;
    target.txtFlashCount = null;
    target.rvFlashCount = null;
    target.txtFrequency = null;
    target.rvFlashFrequency = null;
    target.swichBtn = null;
  }
}
