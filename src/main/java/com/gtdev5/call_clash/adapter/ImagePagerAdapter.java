/*
 * Pages through images, building a fresh zoomable PhotoView for each page, loading it with Glide
 * from the bean's path and removing it when destroyed. A tap listener is attached only to pages
 * created after setOnItemClickListener was called. A null list gives zero pages.
 */
package com.gtdev5.call_clash.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<ImageBean> imageBeans;
    private OnItemClickListener pageClickListener;
    private Context context;

    public interface OnItemClickListener{
        void onPageClick();
    }

    public ImagePagerAdapter(Context context, List<ImageBean> imageBeans) {
        this.context = context;
        this.imageBeans = imageBeans;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.pageClickListener = listener;
    }

    /**
     * Reports the same count as getCount, with the same null-list guard.
     */
    public int getImageCount() {
        return imageBeans != null ? imageBeans.size() : 0;
    }

    @Override
    public int getCount() {
        return imageBeans != null ? imageBeans.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are the PhotoView returned by instantiateItem(ViewGroup, int), so the object can be cast to
        // View.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoView photoView = new PhotoView(context);
        if (pageClickListener != null) {
            photoView.setOnClickListener(v -> pageClickListener.onPageClick());
        }
        // position is always below getCount(), so get(position) stays in range.
        Glide.with(context).load(imageBeans.get(position).getPath()).into(photoView);
        container.addView(photoView);
       return photoView;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;//这个方法来决定是否要刷新视图，对应notifychange函数，这里返回none就是要刷新
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }
}
