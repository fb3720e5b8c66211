/*
 * Logs in with a phone number and an SMS code. Tapping the code button checks the number, asks
 * HttpUtils for a code and, on success, stores the returned code in verifyCode and starts a
 * 59-second TimeCount that disables the button. Tapping login checks the number, the typed code
 * and that verifyCode is set, which means a code must have been requested first, and then calls
 * loginBySms with all three. Even a successful login goes through onLoginSuccess, which stores the
 * name and closes the screen only after checkUpdate succeeds. Both taps reach onClick through
 * CodeLoginActivity_ViewBinding.
 */
package com.gtdev5.call_clash.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfoBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

public class CodeLoginActivity extends BaseActivity {

    /**
     * Holds the value returned by a successful getVerifyCode call. It is empty until then and is
     * replaced by each new request.
     */
    private String verifyCode;
    /**
     * The countdown for the resend button, kept so that onDestroy can cancel it.
     */
    private TimeCount timeCount;

    ImageView headBack;
    TextView headTitles;
    RelativeLayout headRelative;
    EditText mTelEdit;
    EditText mCodeEdit;
    TextView mCodeText;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                String tel = mTelEdit.getText().toString();
                String code = mCodeEdit.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                if (!isValidPhone(tel)) {
                    ToastUtils.showShortToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShortToast("请输入验证码");
                    return;
                }
                // Blocks login until a code request has succeeded in this activity instance,
                // because verifyCode is only set inside that callback.
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showShortToast("验证码无效");
                    return;
                }
                // Sends the number, the typed code and the stored verifyCode. Only an issucc
                // response goes on to onLoginSuccess; a failed one shows the server's message when
                // there is one.
                HttpUtils.getInstance().loginBySms(tel, code, verifyCode, new BaseCallback<LoginInfoBean>() {
                    @Override
                    public void onSuccess(Response response, LoginInfoBean obj) {
                        if (obj != null) {
                            if (obj.isIssucc()) {
                                onLoginSuccess(obj.getData().getTel());
                            } else {
                                if (!TextUtils.isEmpty(obj.getMsg())) {
                                    ToastUtils.showShortToast(obj.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        ToastUtils.showShortToast("链接超时");
                    }

                    @Override
                    public void onResponseError(Response response, int code, Exception e) {
                        ToastUtils.showShortToast("登录失败");
                    }
                });
                break;
            case R.id.tv_code:
                String tel1 = mTelEdit.getText().toString();
                if (TextUtils.isEmpty(tel1)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                if (!isValidPhone(tel1)) {
                    ToastUtils.showShortToast("请输入正确的手机号");
                    return;
                }
                HttpUtils.getInstance().getVerifyCode(tel1, "STP_143624", "", new BaseCallback<ResultBean>() {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if (resultBean != null) {
                            if (resultBean.isIssucc()) {
                                // For example, 59000 ms with 1000 ms ticks shows about 59s and
                                // counts down each second until onFinish restores the label. The
                                // button stays disabled until then, so a new code cannot be
                                // requested during the countdown.
                                timeCount = new TimeCount(59000, 1000);
                                timeCount.start();
                                mCodeText.setEnabled(false);
                                verifyCode = resultBean.getCode();
                                ToastUtils.showShortToast("验证码发送成功");
                            } else {
                                if (!TextUtils.isEmpty(resultBean.getMsg())) {
                                    ToastUtils.showShortToast(resultBean.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        ToastUtils.showShortToast("链接超时");
                    }

                    @Override
                    public void onResponseError(Response response, int code, Exception e) {
                        ToastUtils.showShortToast("验证码发送失败");
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching mCodeText after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    /**
     * The user name is stored and the screen closed only after checkUpdate succeeds; if that call
     * fails, the login is not recorded locally and a message says so.
     */
    private void onLoginSuccess(String name) {
        HttpUtils.getInstance().checkUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onSuccess(Response response, UpdateBean updateBean) {
                if (updateBean != null) {
                    if (updateBean.getIssucc()) {
                        // This SpUtils is the SDK class imported from geetolsdk, not the app's own
                        // SpUtils that CallFlashActivity uses.
                        SpUtils.getInstance().putString("user_name", name);
                        ToastUtils.showShortToast("登录成功");
                        finish();
                    } else {
                        ToastUtils.showShortToast("登录失败");
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast("链接超时");
            }

            @Override
            public void onResponseError(Response response, int code, Exception e) {
                ToastUtils.showShortToast("登录失败");
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the header is set up here; the tap handlers come from the view binding.
        headBack.setImageResource(R.mipmap.fanhui);
        headTitles.setText("登录");
        headBack.setOnClickListener(view -> onBackPressed());
        headRelative.setBackgroundColor(ContextCompat.getColor(this, com.gtdev5.geetolsdk.R.color.main_Color));
    }

    @Override
    protected void initListener() {

    }

    /**
     * An inner class so that its callbacks can reach mCodeText. It is created only after a
     * successful code request.
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mCodeText.setText("获取验证码");
            mCodeText.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 58400 ms shows 58s.
            mCodeText.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Accepts exactly eleven digits that start with 1, with no spaces or plus sign, so 1 followed
     * by ten digits matches and 12345 does not. The pattern is compiled anew on every call.
     */
    public static boolean isValidPhone(String tel) {
        String regex = "^1[0-9]{10}$";
        Pattern p = Pattern.compile(regex);
        return p.matcher(tel).matches();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_login;
    }

}
