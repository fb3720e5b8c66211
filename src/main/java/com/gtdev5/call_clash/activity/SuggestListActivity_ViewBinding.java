/*
 * Connects SuggestListActivity's view fields to the views of an inflated layout and later detaches
 * them. The constructor runs on the UI thread with a source view that must already hold every
 * listed id, and unbind may then run once.
 */
package com.gtdev5.call_clash.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdev5.call_flash4.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class SuggestListActivity_ViewBinding implements Unbinder {
  private SuggestListActivity target;

  @UiThread
  public SuggestListActivity_ViewBinding(SuggestListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife throw, and
    // the quoted field name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The cl field is taken from the id cl_, not cl.
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl_, "field 'cl'", ConstraintLayout.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
    target.prSuList = Utils.findRequiredViewAsType(source, R.id.pr_su_list, "field 'prSuList'", PullToRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ivDis = Utils.findRequiredViewAsType(source, R.id.iv_dis, "field 'ivDis'", ImageView.class);
  }

  @Override
  public void unbind() {
    SuggestListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.cl = null;
    target.rc = null;
    target.prSuList = null;
    target.progressBar = null;
    target.ivDis = null;
  }
}
