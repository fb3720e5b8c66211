/*
 * Shows a help page bundled in the app's assets inside a WebView, with pull-to-refresh. A progress
 * bar follows page loading; reaching 100 percent both hides it and ends the refresh gesture, so a
 * manual refresh finishes when the reload finishes.
 */
package com.gtdev5.call_clash.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_flash4.R;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

/**
 * 帮助：本地帮助页，下拉刷新
 */
public class HelpActivity extends BaseActivity {

    ImageView headBack;
    TextView headTitles;
    TextView headCenterTitle;
    ImageView headRightImg;
    TextView headRightTitle;
    WebView wvHelp;
    PullToRefreshLayout prvRefresh;
    ProgressBar progressBar;
    RelativeLayout headRelative;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        headBack.setOnClickListener(v -> onBackPressed());
        // The WebChromeClient is the only place the refresh is ended, so any reload has to report
        // progress 100 or the spinner stays.
        wvHelp.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    prvRefresh.finishRefresh();
                }
            }
        });
        prvRefresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // The bar is shown again because the 100-percent callback hid it after the first
                // load.
                progressBar.setVisibility(View.VISIBLE);
                wvHelp.reload();
            }

            @Override
            public void loadMore() {
                // Ended at once because the page has nothing to page in.
                prvRefresh.finishLoadMore();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        headBack.setImageResource(R.mipmap.fanhui);
        headCenterTitle.setText("帮助");
        headRelative.setBackgroundColor(getResources().getColor(com.gtdev5.geetolsdk.R.color.main_Color));
        // Loaded from the APK's assets folder, so it needs no network.
        wvHelp.loadUrl("file:///android_asset/help.html");
    }
}
