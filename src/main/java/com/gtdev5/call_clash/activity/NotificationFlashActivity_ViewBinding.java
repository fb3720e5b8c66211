/*
 * Connects the ten view fields of NotificationFlashActivity to the views under a root view by
 * layout id, and clears them on unbind. The constructor is meant for the UI thread. unbind first
 * drops the stored activity, so a second call throws IllegalStateException. It then nulls each
 * field, so the activity no longer holds the views.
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

public class NotificationFlashActivity_ViewBinding implements Unbinder {
  private NotificationFlashActivity target;

  @UiThread
  public NotificationFlashActivity_ViewBinding(NotificationFlashActivity target, View source) {
    this.target = target;

    target.headBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'headBack'", ImageView.class);
    target.headTitles = Utils.findRequiredViewAsType(source, R.id.head_titles, "field 'headTitles'", TextView.class);
    target.linearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
    target.txtFlashCount = Utils.findRequiredViewAsType(source, R.id.txt_flash_count, "field 'txtFlashCount'", TextView.class);
    target.rvFlashCount = Utils.findRequiredViewAsType(source, R.id.rv_flash_count, "field 'rvFlashCount'", RelativeLayout.class);
    target.txtFrequency = Utils.findRequiredViewAsType(source, R.id.txt_frequency, "field 'txtFrequency'", TextView.class);
    target.rvFlashFrequency = Utils.findRequiredViewAsType(source, R.id.rv_flash_frequency, "field 'rvFlashFrequency'", RelativeLayout.class);
    // These two fields, the app count label and its clickable row, are what this binding adds over
    // the message screen's binding.
    target.txtListsize = Utils.findRequiredViewAsType(source, R.id.txt_listsize, "field 'txtListsize'", TextView.class);
    target.rvFlashApplist = Utils.findRequiredViewAsType(source, R.id.rv_flash_applist, "field 'rvFlashApplist'", RelativeLayout.class);
    target.swichBtn = Utils.findRequiredViewAsType(source, R.id.swich_btn, "field 'swichBtn'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared before the views are released.
    NotificationFlashActivity target = this.target;
    // target is null only after a previous unbind, so this stops a double clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBack = null;
    target.headTitles = null;
    target.linearHead = null;
    target.txtFlashCount = null;
    target.rvFlashCount = null;
    target.txtFrequency = null;
    target.rvFlashFrequency = null;
    target.txtListsize = null;
    target.rvFlashApplist = null;
    target.swichBtn = null;
  }
}
