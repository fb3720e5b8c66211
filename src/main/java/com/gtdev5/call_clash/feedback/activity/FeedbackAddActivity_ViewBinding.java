/*
 * Connects FeedbackAddActivity to its layout. The constructor looks up the type grid, title and
 * content fields, picture grid, progress bar, success panel and scroll view by id and writes them
 * into the activity's fields. It then routes back and submit clicks to the activity's onClick
 * through debouncing listeners. unbind nulls those fields and listeners again. It must run at most
 * once, because a second call finds no target and throws IllegalStateException.
 */
package com.gtdev5.call_clash.feedback.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.call_flash4.R;

public class FeedbackAddActivity_ViewBinding implements Unbinder {
  private FeedbackAddActivity target;

  private View backView;

  private View submitView;

  @UiThread
  public FeedbackAddActivity_ViewBinding(final FeedbackAddActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type fails here, before the
    // activity can use the field.
    target.mBugRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mBugRecyclerView'", RecyclerView.class);
    target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mTitleEdit'", EditText.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentEdit'", EditText.class);
    target.mPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_pic, "field 'mPicRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mSuccessLayout = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'mSuccessLayout'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // Both views share the single onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the activity's view fields so they no longer point into the layout, then detaches both
   * click listeners so a late tap cannot reach the activity.
   */
  @Override
  public void unbind() {
    FeedbackAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBugRecyclerView = null;
    target.mTitleEdit = null;
    target.mContentEdit = null;
    target.mPicRecyclerView = null;
    target.mProgressBar = null;
    target.mSuccessLayout = null;
    target.nestedScrollView = null;

    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
