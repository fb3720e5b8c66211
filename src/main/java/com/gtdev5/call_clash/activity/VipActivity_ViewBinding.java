/*
 * Connects VipActivity's header, membership text, purchase button and progress bar fields to the
 * views of the inflated layout, and clears them again in unbind.
 */
package com.gtdev5.call_clash.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdev5.call_flash4.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing one of these ids, or holding a view of another
    // type, fails here with an error naming the field.
    target.headBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'headBack'", ImageView.class);
    target.headTitles = Utils.findRequiredViewAsType(source, R.id.head_titles, "field 'headTitles'", TextView.class);
    target.linearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
    // viewTop is bound as a plain View, with no type cast.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.txtViptime = Utils.findRequiredViewAsType(source, R.id.txt_viptime, "field 'txtViptime'", TextView.class);
    target.btnForevervip = Utils.findRequiredViewAsType(source, R.id.btn_forevervip, "field 'btnForevervip'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtVipTimeContent = Utils.findRequiredViewAsType(source, R.id.txt_vip_time_content, "field 'txtVipTimeContent'", TextView.class);
    // progressBar comes from the id pb.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second unbind throws instead of running again.
    // Nulling the fields drops the activity's references to the views.
    VipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBack = null;
    target.headTitles = null;
    target.linearHead = null;
    target.viewTop = null;
    target.txtViptime = null;
    target.btnForevervip = null;
    target.txtTime = null;
    target.txtVipTimeContent = null;
    target.progressBar = null;
  }
}
