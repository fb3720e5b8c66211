/*
 * Shows a list of images read from the intent as JSON together with a start index, pages through
 * them, and keeps a current/total label in step. The page-change code that updates the label reads
 * its total through adapter, which only initData sets, so initData must run before any page
 * change. Tapping an image or the exit icon closes the activity.
 */
package com.gtdev5.call_clash.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.gtdev5.call_clash.adapter.ImagePagerAdapter;
import com.gtdev5.call_clash.widget.MutipleTouchViewPager;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * @description 图片查看的控制器
 */
public class ImagesVIewActivity extends AppCompatActivity {

    MutipleTouchViewPager vpImages;
    TextView tvImagePage;
    ImageView ivExit;

    private List<ImageBean> images;
    private int position = 0;

    private ImagePagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.su_activity_images_view);

        // The status bar is tinted only on API levels above 19.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(com.gtdev5.geetolsdk.R.color.main_Color), false);
        }
        ButterKnife.bind(this);

        // Listeners are attached first; the label update reads adapter, which initData assigns
        // just after.
        initListener();
        initData();
    }

    protected void initData() {
        position = getIntent().getIntExtra("pos", 0);
        // Datas
        String json = getIntent().getStringExtra("datas");
        images = GsonUtils.jsonToList(json, ImageBean.class);
        // A null or empty list finishes the activity, and the return keeps the adapter setup from
        // running.
        if (images == null || images.size() < 1) {
            ToastUtils.showToast("参数错误");
            finish();
            return;
        }

        // File.separator, which is '/' on Android, makes the label read like 1/5.
        tvImagePage.setText("1" + File.separator + String.valueOf(images.size()));
        // viewPager
        adapter = new ImagePagerAdapter(this, images);
        adapter.setOnItemClickListener(()->finish());
        vpImages.setAdapter(adapter);
        // An out-of-range start index falls back to the first image: pos 7 with 3 images opens
        // image 0.
        vpImages.setCurrentItem(position < images.size() ? position : 0);
    }

    protected void initListener() {
        // view pager change listener
        vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override public void onPageSelected(int position) {
                // One-based label: index 2 of 4 images shows 3/4.
                tvImagePage.setText(String.valueOf(position+1)+File.separator+String.valueOf(adapter.getImageCount()));
            }
            @Override public void onPageScrollStateChanged(int state) { }
        });

        // button click listener
        ivExit.setOnClickListener((view)-> finish());
    }
}
