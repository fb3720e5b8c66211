/*
 * Stand-in for PullToRefreshLayout (com.jwenfeng.library.pulltorefresh.PullToRefreshLayout): holds one scrolling
 * child; pulling it down at its top reports refresh(), pulling it up at its end reports loadMore(); the child stays
 * pulled until finishRefresh()/finishLoadMore().
 */
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The library fills the gap above or below the child with a header or footer view that shows text
 * and a progress indicator; this stub only slides the child and leaves the gap empty.
 */
public class PullToRefreshLayout extends FrameLayout {
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final float threshold = getResources().getDisplayMetrics().density * 60;
    private BaseRefreshListener listener;
    private boolean busy;
    private float downY;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        settle();
    }

    public void finishLoadMore() {
        settle();
    }

    private void settle() {
        busy = false;
        if (getChildCount() > 0) getChildAt(0).animate().translationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (busy || listener == null || getChildCount() == 0) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        if (e.getActionMasked() != MotionEvent.ACTION_MOVE) return false;
        float dy = e.getY() - downY;
        View child = getChildAt(0);
        return Math.abs(dy) > touchSlop && !child.canScrollVertically(dy > 0 ? -1 : 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (busy || listener == null || getChildCount() == 0) return super.onTouchEvent(e);
        View child = getChildAt(0);
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                child.setTranslationY(dy / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(child.getTranslationY()) < threshold) {
                    settle();
                } else {
                    busy = true;
                    child.animate().translationY(Math.signum(dy) * threshold);
                    if (dy > 0) listener.refresh();
                    else listener.loadMore();
                }
                break;
        }
        return true;
    }
}
