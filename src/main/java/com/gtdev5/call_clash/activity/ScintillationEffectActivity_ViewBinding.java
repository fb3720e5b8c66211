/*
 * Copies the views of ScintillationEffectActivity's layout into its package-private fields,
 * looking each one up by id, and clears them again on unbind.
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

public class ScintillationEffectActivity_ViewBinding implements Unbinder {
    private ScintillationEffectActivity target;

    /**
     * Each lookup searches source for its id and fails if the view is missing or has another type,
     * so the layout must contain all five views.
     */
    @UiThread
    public ScintillationEffectActivity_ViewBinding(ScintillationEffectActivity target, View source) {
        this.target = target;

        target.headBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'headBack'", ImageView.class);
        target.headTitles = Utils.findRequiredViewAsType(source, R.id.head_titles, "field 'headTitles'", TextView.class);
        target.headRightImg = Utils.findRequiredViewAsType(source, R.id.head_right_img, "field 'headRightImg'", ImageView.class);
        target.linearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
        target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    }

    /**
     * The target is cleared first, so a second call hits the IllegalStateException. Each view
     * field is then set to null so the activity no longer holds its views.
     */
    @Override
    public void unbind() {
        ScintillationEffectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headBack = null;
        target.headTitles = null;
        target.headRightImg = null;
        target.linearHead = null;
        target.recy = null;
    }
}
