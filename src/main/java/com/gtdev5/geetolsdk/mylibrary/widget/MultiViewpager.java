/*
 * A ViewPager subclass that only passes its inflation arguments through and adds no behaviour of
 * its own.
 */
package com.gtdev5.geetolsdk.mylibrary.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MultiViewpager extends ViewPager {

    public MultiViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
