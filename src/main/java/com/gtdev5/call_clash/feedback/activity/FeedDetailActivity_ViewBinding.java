/*
 * Connects a feedback-detail screen's views to its activity. The constructor assigns each result
 * of Utils.findRequiredViewAsType on the source view to a field of the target. It then looks up the back, close and
 * submit views and sends a click on any of them to the target's single onClick. Each click view is
 * also kept in a field of this binding.
 */
package com.gtdev5.call_clash.feedback.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.call_flash4.R;

public class FeedDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding writes and whose onClick handler it calls.
     */
    private FeedDetailActivity target;
    /**
     * These references keep the three click views reachable from this binding after the
     * constructor returns.
     */
    private View backView;
    private View closeView;
    private View submitView;

    /**
     * Must run on the UI thread because it reads views and sets listeners; the target fields must
     * be visible from this package for the direct assignments.
     */
    @UiThread
    public FeedDetailActivity_ViewBinding(FeedDetailActivity target, View source) {
        this.target = target;

        // One variable is reused for each click view in turn, and each view is stored in its own
        // field before the next lookup overwrites it.
        View view;
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        target.mTypeText = Utils.findRequiredViewAsType(source, com.gtdev5.call_flash4.R.id.tv_feed_type, "field 'mTypeText'", TextView.class);
        target.mStateImg = Utils.findRequiredViewAsType(source, com.gtdev5.call_flash4.R.id.iv_state, "field 'mStateImg'", ImageView.class);
        target.mContentText = Utils.findRequiredViewAsType(source, com.gtdev5.call_flash4.R.id.tv_content, "field 'mContentText'", TextView.class);
        target.mPicRecyclerView = Utils.findRequiredViewAsType(source, com.gtdev5.call_flash4.R.id.pic_recyclerView, "field 'mPicRecyclerView'", RecyclerView.class);
        target.mTimeText = Utils.findRequiredViewAsType(source, com.gtdev5.call_flash4.R.id.tv_time, "field 'mTimeText'", TextView.class);
        target.mReplyRecyclerView = Utils.findRequiredViewAsType(source, com.gtdev5.call_flash4.R.id.reply_recyclerView, "field 'mReplyRecyclerView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, com.gtdev5.call_flash4.R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        // findRequiredView throws if the id is absent, naming the handler in its error text, so
        // the layout must contain iv_back, tv_close and tv_submit.
        view = Utils.findRequiredView(source, com.gtdev5.call_flash4.R.id.iv_back, "method 'onClick'");
        backView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All three views share one handler, so target.onClick must tell them apart by the
                // clicked view's id.
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, com.gtdev5.call_flash4.R.id.tv_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, com.gtdev5.call_flash4.R.id.tv_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        FeedDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mTypeText = null;
        target.mStateImg = null;
        target.mContentText = null;
        target.mPicRecyclerView = null;
        target.mTimeText = null;
        target.mReplyRecyclerView = null;
        target.mProgressBar = null;

        backView.setOnClickListener(null);
        backView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
