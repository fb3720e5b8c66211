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

        target.vpImages = Utils.b(source, R.id.vp_images, "field 'vpImages'", MutipleTouchViewPager.class);
        target.tvImagePage = Utils.b(source, R.id.tv_image_page, "field 'tvImagePage'", TextView.class);
        target.ivExit = Utils.b(source, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    }
}
