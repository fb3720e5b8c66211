/*
 * Shows a read-only grid of feedback images, reusing the picture-item layout with its delete
 * button hidden. Each path is resolved as in the full-size pager: one containing "oss" loads as
 * given, any other is appended to the stored server root after every "app/" segment is removed.
 * Glide then cross-fades the image into the cell.
 */
package com.gtdev5.call_clash.feedback.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.List;

public class FeedImgShowAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder>{

  public FeedImgShowAdapter(@Nullable List<ImageBean> data) {
    super(R.layout.gt_item_suggest_image, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, ImageBean item) {
    helper.setVisible(R.id.iv_del,false);
    ImageView imageView = helper.getView(R.id.iv_pic);
    final String path = item.getPath();
    // With an empty path no image request is made for the cell.
    if(Utils.isNotEmpty(path)){
      boolean isUrl = path.contains("oss");
      if(isUrl){
        // setCrossFadeEnabled(true) fades the old drawable out as the new one fades in, rather
        // than drawing the new one over it.
        Glide.with(mContext).load(path).transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build())).into(imageView);
      }else{
        // relative paths are resolved against the configured server root
        final String urlPre = SpUtils.getInstance().getString("common_url", "https://server.example/app/").replace("app/", "");
        Glide.with(mContext).load(urlPre + path).transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build())).into(imageView);
      }
    }
  }
}
