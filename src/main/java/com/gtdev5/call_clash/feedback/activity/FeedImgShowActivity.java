/*
 * Shows a swipeable pager of feedback images with a title that counts pages. initData reads the
 * starting index from the pos extra and builds the list with GsonUtils.jsonToList from the datas string
 * extra. It gives that list to a FeedBigImgAdapter, opens the pager at the index and registers a
 * listener. The listener's onPageSelected callback rewrites the title from the index it receives.
 */
package com.gtdev5.call_clash.feedback.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gtdev5.call_clash.feedback.adapter.FeedBigImgAdapter;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.base.BaseGTActivity;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.MultiViewpager;

import java.util.List;

public class FeedImgShowActivity extends BaseGTActivity {
    private MultiViewpager viewPager;
    private TextView titleText;
    /**
     * The zero-based index of the image to open first, read from the pos extra with a default of
     * 0.
     */
    private int position = 0;
    private FeedBigImgAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gt_activity_image_show);

        initViews();
    }

    private void initViews() {
        ImageView backImg = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.viewPager);
        // The back arrow behaves the same as the system back key.
        backImg.setOnClickListener(view -> onBackPressed());
        initData();
    }

    private void initData() {
        position = getIntent().getIntExtra("pos", 0);
        // The size calls below assume this list is never null.
        List<ImageBean> picList = GsonUtils.jsonToList(getIntent().getStringExtra("datas"), ImageBean.class);
        // 坐标从0开始，所以需要加1
        titleText.setText("图片展示("+(position+1)+"/"+picList.size()+")");
        adapter = new FeedBigImgAdapter(this, picList);
        viewPager.setAdapter(adapter);
        // 设置图片位置
        viewPager.setCurrentItem(position < picList.size() ? position : 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Scroll progress is ignored, so only onPageSelected changes the title.
            @Override
            public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
            }

            // Shifts the received zero-based pos by one against the adapter's image count: pos 2
            // with 4 images shows 3/4.
            @Override
            public void onPageSelected(int pos) {
                // 更新标题显示
                // 坐标从0开始，所以需要加1
                titleText.setText("图片展示("+(pos+1)+"/"+adapter.getImageCount()+")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
