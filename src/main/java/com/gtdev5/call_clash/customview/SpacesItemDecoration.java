/*
 * RecyclerView decoration that pads each item by the same spacing on all four sides. Because
 * neighbours each add their own offset, items end up two spacings apart while outer edges get one;
 * with spacing 8 the gap between items is 16 and the border 8.
 */
package com.gtdev5.call_clash.customview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel offset applied per side; the constructor stores it as given with no checks.
     */
    private int spacing;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;

        if (parent.getChildAdapterPosition(view) == 0) {//第一行 需添加顶部边距
            outRect.top = spacing;
        }
    }
}
