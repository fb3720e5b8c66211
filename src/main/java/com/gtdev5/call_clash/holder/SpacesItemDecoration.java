package com.gtdev5.call_clash.holder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds the same gap on all four sides of every item, so two neighbours end up twice the spacing
 * apart.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        // The spacing is never assigned here, so every offset is 0 unless it is set elsewhere.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;

    }

}
