/*
 * Shows a read-only grid of images in the chooser's cell layout, hiding the delete icon and
 * loading each bean's path with Glide.
 */
package com.gtdev5.call_clash.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;

import java.util.List;

public class ImageSeeAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {

    public ImageSeeAdapter( @Nullable List<ImageBean> data) {
        super(R.layout.su_item_image_choose_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        // The shared cell layout includes a delete icon, which this viewer hides.
        helper.setVisible(R.id.iv_del,false);
        // mContext is the adapter's context, used here to load the image path into the cell.
        Glide.with(mContext).load(item.getPath()).into((ImageView) helper.getView(R.id.iv));

    }
}
