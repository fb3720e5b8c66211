/*
 * Shows the app name with its installed version and offers links to the privacy policy, user
 * agreement, feedback, help, suggestions and account cancellation. A single click handler serves
 * every entry; each view id maps to one target screen or to closing the page.
 */
package com.gtdev5.call_clash.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_clash.feedback.activity.FeedbackListActivity;
import com.gtdev5.call_flash4.R;

/**
 * 关于：应用名和版本；隐私政策、用户协议、反馈、帮助、建议、注销账号入口
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
    }

    /**
     * BaseActivity calls this after initData, so every view listed here must exist in
     * activity_about or findViewById returns null and the loop throws.
     */
    @Override
    protected void initListener() {
        // All eight ids share this activity as their listener, and onClick tells them apart by
        // view id.
        for (int id : new int[]{R.id.iv_back, R.id.tv_privacy, R.id.tv_agreement, R.id.tv_feedback, R.id.tv_my_feedback, R.id.tv_help, R.id.tv_suggest, R.id.tv_logout}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The text becomes app name plus " V" plus versionName; if the package lookup fails, the
        // layout's own text stays.
        TextView versionText = findViewById(R.id.tv_version);
        try {
            versionText.setText(getString(R.string.app_name) + " V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Both the privacy and agreement entries open PrivacyProtocolActivity; only the
            // PrivacyProtocolType extra differs (111 here, 110 below), and that activity uses it
            // to pick the page.
            case R.id.tv_privacy:
                startActivity(new Intent(this, PrivacyProtocolActivity.class).putExtra("PrivacyProtocolType", 111));
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(this, PrivacyProtocolActivity.class).putExtra("PrivacyProtocolType", 110));
                break;
            case R.id.tv_feedback:
                navigateTo(FeedBackActivity.class);
                break;
            case R.id.tv_my_feedback:
                navigateTo(FeedbackListActivity.class);
                break;
            case R.id.tv_help:
                navigateTo(HelpActivity.class);
                break;
            case R.id.tv_suggest:
                navigateTo(SuggestListActivity.class);
                break;
            case R.id.tv_logout:
                navigateTo(LogoutActivity.class);
                break;
            default:
                break;
        }
    }
}
