/*
 * Binds ImagesVIewActivity's image pager, page label and exit icon from the source view, and
 * clears those fields again on unbind.
 */
package com.gtdev5.call_clash.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdev5.call_clash.widget.MutipleTouchViewPager;
import com.gtdev5.call_flash4.R;

public class ImagesVIewActivity_ViewBinding implements Unbinder {
    private ImagesVIewActivity target;

    @UiThread
    public ImagesVIewActivity_ViewBinding(ImagesVIewActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, so the layout must
        // hold all three views.
        target.vpImages = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'vpImages'", MutipleTouchViewPager.class);
        target.tvImagePage = Utils.findRequiredViewAsType(source, R.id.tv_image_page, "field 'tvImagePage'", TextView.class);
        target.ivExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImagesVIewActivity target = this.target;
        // A second unbind call fails here because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpImages = null;
        target.tvImagePage = null;
        target.ivExit = null;
    }
}
