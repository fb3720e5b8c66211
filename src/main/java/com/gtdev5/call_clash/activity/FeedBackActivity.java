/*
 * Collects a contact string and a feedback text, checks that neither is blank after trimming, and
 * posts both through HttpUtils.feedback. The screen closes only when a reply passes both the
 * response check and ResultBean.isIssucc(). Any other outcome leaves the form filled so the user
 * can send again, and request failures are only logged. The header back arrow and the submit
 * button both use this activity as their click listener.
 */
package com.gtdev5.call_clash.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_clash.bean.ResultBean;
import com.gtdev5.call_clash.utils.ToastUtils;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import okhttp3.Request;
import okhttp3.Response;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    ImageView headBack;
    TextView headTitles;
    LinearLayout linearHead;
    EditText edtContent;
    EditText edtPhone;
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {

    }

    /**
     * Sets up the shared header (back icon, title, theme colour) and sends both header back and
     * submit clicks to onClick. The view fields must already be bound before this runs.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        headBack.setImageResource(R.mipmap.fanhui);
        headTitles.setText("反馈");
        linearHead.setBackgroundColor(ContextCompat.getColor(this, com.gtdev5.geetolsdk.R.color.main_Color));
        headBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.btn_submit:
                // Input is trimmed, so a field holding only spaces counts as empty. Phone is
                // checked first, so when both fields are blank only the first prompt appears and
                // nothing is sent.
                String phone = edtPhone.getText().toString().trim();
                String content = edtContent.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入您的联系方式");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("请输入您的建议");
                    return;
                }
                submitFeedback(content, phone);
                break;

            default:
                break;
        }
    }

    private void submitFeedback(String content, String phone) {
        HttpUtils.getInstance().feedback(content, phone, new BaseCallback<ResultBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponseError(Response response, int errorCode, Exception e) {
                ToastUtils.showToast("反馈失败" + errorCode);
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Both conditions must hold. If the body reports failure, its message is shown
                // and the activity stays open.
                if (response.isSuccessful() && resultBean.isIssucc() ) {
                    ToastUtils.showToast("提交成功,感谢您的反馈,有你我们会做的更好");
                    finish();
                } else {
                    ToastUtils.showToast("反馈失败" + resultBean.getMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A request that fails at the network level is only logged, and the user sees no
                // message.
                Log.e("TAG", "请求失败" + e.toString());
            }
        });
    }
}
