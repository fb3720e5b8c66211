/*
 * Connects MainActivity's @BindView fields to the views in its layout for ButterKnife: the
 * constructor looks up each of the sixteen ids under the source view and assigns it to the
 * matching field. unbind sets the same sixteen fields and the stored target back to null.
 */
package com.gtdev5.call_clash.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdev5.call_flash4.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.headBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'headBack'", ImageView.class);
    target.headTitles = Utils.findRequiredViewAsType(source, R.id.head_titles, "field 'headTitles'", TextView.class);
    target.headCenterTitle = Utils.findRequiredViewAsType(source, R.id.head_center_title, "field 'headCenterTitle'", TextView.class);
    target.headRightImg = Utils.findRequiredViewAsType(source, R.id.head_right_img, "field 'headRightImg'", ImageView.class);
    target.headRightTitle = Utils.findRequiredViewAsType(source, R.id.head_right_title, "field 'headRightTitle'", TextView.class);
    target.headRelative = Utils.findRequiredViewAsType(source, R.id.head_relative, "field 'headRelative'", RelativeLayout.class);
    target.linearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
    target.mybanner = Utils.findRequiredViewAsType(source, R.id.mybanner, "field 'mybanner'", ImageView.class);
    target.swicthFlash = Utils.findRequiredViewAsType(source, R.id.swicth_flash, "field 'swicthFlash'", ImageView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv_2, "field 'rv2'", RelativeLayout.class);
    target.privteCome = Utils.findRequiredViewAsType(source, R.id.privte_come, "field 'privteCome'", TextView.class);
    target.swicthTrunOnCom = Utils.findRequiredViewAsType(source, R.id.swicth_trun_on_com, "field 'swicthTrunOnCom'", SwitchCompat.class);
    target.rvComeflashSetting = Utils.findRequiredViewAsType(source, R.id.rv_comeflash_setting, "field 'rvComeflashSetting'", RelativeLayout.class);
    target.rvMessageSetting = Utils.findRequiredViewAsType(source, R.id.rv_message_setting, "field 'rvMessageSetting'", RelativeLayout.class);
    target.rvNotificationSetting = Utils.findRequiredViewAsType(source, R.id.rv_notification_setting, "field 'rvNotificationSetting'", RelativeLayout.class);
    target.rvVip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'rvVip'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call finds the target already null and throws, because the target is cleared
    // before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBack = null;
    target.headTitles = null;
    target.headCenterTitle = null;
    target.headRightImg = null;
    target.headRightTitle = null;
    target.headRelative = null;
    target.linearHead = null;
    target.mybanner = null;
    target.swicthFlash = null;
    target.rv2 = null;
    target.privteCome = null;
    target.swicthTrunOnCom = null;
    target.rvComeflashSetting = null;
    target.rvMessageSetting = null;
    target.rvNotificationSetting = null;
    target.rvVip = null;
  }
}
