/*
 * Gives every RecyclerView item the same offset on all four sides. Neighbouring items each add
 * their own offset, so a spacing of 8 leaves 16 pixels between two items and 8 pixels at the
 * list's outer edges.
 */
package com.gtdev5.call_clash.holder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        // outRect values are pixel insets around this item's view, so the caller must pass spacing
        // already converted to pixels.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;

    }

}
