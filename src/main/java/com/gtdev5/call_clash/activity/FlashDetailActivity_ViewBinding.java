/*
 * Binds FlashDetailActivity's eight view fields (the header parts, the phase list and the bottom
 * bar) from a root view, and clears them in unbind. Each field is set through a helper call given
 * source, the layout id, a field description and the expected class.
 */
package com.gtdev5.call_clash.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdev5.call_flash4.R;

public class FlashDetailActivity_ViewBinding implements Unbinder {
  private FlashDetailActivity target;

  @UiThread
  public FlashDetailActivity_ViewBinding(FlashDetailActivity target, View source) {
    this.target = target;

    target.headBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'headBack'", ImageView.class);
    target.headTitles = Utils.findRequiredViewAsType(source, R.id.head_titles, "field 'headTitles'", TextView.class);
    target.headRightTitle = Utils.findRequiredViewAsType(source, R.id.head_right_title, "field 'headRightTitle'", TextView.class);
    target.linearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.txtYulan = Utils.findRequiredViewAsType(source, R.id.txt_yulan, "field 'txtYulan'", TextView.class);
    target.txtUse = Utils.findRequiredViewAsType(source, R.id.txt_use, "field 'txtUse'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FlashDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBack = null;
    target.headTitles = null;
    target.headRightTitle = null;
    target.linearHead = null;
    target.recy = null;
    target.txtYulan = null;
    target.txtUse = null;
    target.bottomLayout = null;
  }
}
