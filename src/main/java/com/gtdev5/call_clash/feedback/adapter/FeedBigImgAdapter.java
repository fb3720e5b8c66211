/*
 * Supplies a ViewPager with one zoomable PhotoView page per ImageBean. instantiateItem builds a
 * page, loads its image with Glide, adds it to the container and returns the view itself as the
 * page key. isViewFromObject compares against that key, and destroyItem removes the same view. An
 * optional listener, read as each page is made, is told of taps on any page.
 */
package com.gtdev5.call_clash.feedback.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.List;

public class FeedBigImgAdapter extends PagerAdapter {
  private Context context;
  private List<ImageBean> images;

  public FeedBigImgAdapter(Context context, List<ImageBean> images) {
    this.context = context;
    this.images = images;
  }

  @Override
  public int getCount() {
    // A null list yields an empty pager instead of a crash.
    return images != null ? images.size() : 0;
  }

  public int getImageCount(){
    return images != null ? images.size() : 0;
  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    return view == o;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    PhotoView photoView = new PhotoView(context);
    // The listener must be set before a page is created; pages made earlier keep no listener.
    if (itemClickListener != null) {
      photoView.setOnClickListener(view -> itemClickListener.onItemClick());
    }
    final String path = images.get(position).getPath();
    if(Utils.isNotEmpty(path)){
      // A path containing "oss" is taken as a full address and loaded unchanged.
      boolean isUrl = path.contains("oss");
      if(isUrl){
        // DiskCacheStrategy.ALL keeps both the original and resized image on disk, so paging back
        // does not refetch.
        Glide.with(context).load(path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(photoView);
      }else{
        // relative paths are resolved against the configured server root
        final String urlPre = SpUtils.getInstance().getString("common_url", "https://server.example/app/").replace("app/", "");
        // The stored root has every "app/" segment stripped before the path is appended, so a root
        // ending in app/ yields the level above it.
        Glide.with(context).load(urlPre + path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(photoView);
      }
    }
    container.addView(photoView);
    return photoView;
  }

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so list changes
    // show up.
    return POSITION_NONE;
  }
  private OnItemClickListener itemClickListener;

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public interface OnItemClickListener {
    void onItemClick();
  }
}
