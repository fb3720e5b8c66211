/*
 * This ViewPager records whether a child has asked it not to intercept touches. For events with
 * two or more pointers, it lifts that request while its own dispatch runs, so the pager can still
 * take part, and then sets it again.
 */
package com.gtdev5.call_clash.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MutipleTouchViewPager extends ViewPager {

    /**
     * Holds the last value passed to requestDisallowInterceptTouchEvent. It starts as false.
     */
    private boolean interceptDisallowed = false;

    public MutipleTouchViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only multi-pointer events arriving while a disallow is active take this path.
        // Single-finger events pass straight through. Restoring true afterwards goes back through
        // the override and sets the flag to true again.
        if (event.getPointerCount() > 1 && interceptDisallowed) {
            //解除禁止要求
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(event);
            //再次重置禁止特性
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        interceptDisallowed = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public MutipleTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
