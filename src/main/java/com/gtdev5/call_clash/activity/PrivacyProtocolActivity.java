/*
 * Shows either the privacy policy or the user agreement from bundled HTML in a WebView, chosen by
 * the PrivacyProtocolType intent extra. initData reads the extra, lets setupWebView configure the
 * WebView and load the matching asset, and then sets the header title and back action. initView
 * and initListener do nothing.
 */
package com.gtdev5.call_clash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_flash4.R;

public class PrivacyProtocolActivity extends BaseActivity {


    WebView mWebView;
    TextView tvTitle;
    ImageView ivBack;
    RelativeLayout headRelative;
    /**
     * 111 selects the privacy page and 110 the user agreement; any other value loads nothing and
     * leaves the title unset.
     */
    private int pageType;

    /**
     * Depends on pageType, so it must run after the extra has been read. The wide viewport
     * together with overview mode scales the page to the screen width.
     */
    private void setupWebView() {
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置布局算法
        mWebView.getSettings().setUseWideViewPort(true); // 使用宽视口
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setJavaScriptEnabled(true); // 支持JS
        if (pageType == 111) {
            mWebView.loadUrl("file:///android_asset/conceal.html");
        }else if (pageType==110){
            mWebView.loadUrl("file:///android_asset/user.html");
        }

        // 设置WebViewClient，处理页面加载、错误等事件
        mWebView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 在这里处理URL加载逻辑，可根据需要返回true或false
                // 如果不想让URL被加载，可返回true；如果想让URL被加载，可返回false
                return false;
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在这里处理URL加载逻辑，可根据需要返回true或false
                // 如果不想让URL被加载，可返回true；如果想让URL被加载，可返回false
                return false;
            }


        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_protocol;
    }



    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without the extra, 111 is used, so the privacy page is the default.
        pageType = intent.getIntExtra("PrivacyProtocolType",111);
        setupWebView();
        ivBack.setImageResource(R.mipmap.fanhui);
        headRelative.setBackgroundColor(getResources().getColor(com.gtdev5.geetolsdk.R.color.main_Color));
        if (pageType == 111) {
        tvTitle.setText("隐私政策");
    }else if (pageType==110){
        tvTitle.setText("用户协议");
    }
        // The header back icon behaves like the system back button.
        ivBack.setOnClickListener(v-> {
            onBackPressed();

        });
    }




}
