/*
 * Runs a three-panel account deletion flow: the first panel only leads on, the second asks for a
 * phone number and an SMS code, and the third sends the deletion request. The typed number must
 * equal the stored user_name before a code is requested or the second panel is left. The code
 * returned by the server is kept in verifyCode and sent alongside the typed code when deleting.
 * After a successful deletion the local account is cleared, the app registers again and checks for
 * updates, and only then shows success and closes. onDestroy tears down the progress dialog and
 * countdown timer.
 */
package com.gtdev5.call_clash.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_clash.feedback.HttpHelper;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import okhttp3.Request;
import okhttp3.Response;

public class LogoutActivity extends BaseActivity {

    /**
     * Filled in by LogoutActivity_ViewBinding; the click handler hides one panel and shows the
     * next as each step is passed.
     */
    LinearLayout mLogoutLayout1;
    LinearLayout mLogoutLayout2;
    LinearLayout mLogoutLayout3;
    TextView mSuccessText;
    EditText mTelEdit;
    TextView mCodeText;
    EditText mCodeEdit;

    // 验证码
    private String verifyCode = "";

    @Override
    protected int getLayoutId() {
        // The layout must contain the panels, inputs and clickable ids that
        // LogoutActivity_ViewBinding looks up, or binding fails.
        return R.layout.activity_logout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle bundle) {

    }

    /**
     * Single click handler for every bound control, dispatched on view id; any validation failure
     * shows a toast and returns without changing panel.
     */
    public void onClick(View view){
        switch (view.getId()) {
            // The back icon and all three cancel buttons leave the screen the same way.
            case R.id.iv_back:
            case R.id.tv_cancel1:
            case R.id.tv_cancel2:
            case R.id.tv_cancel3:
                onBackPressed();
                break;
            // Step one has no input; it just swaps panel 1 for panel 2.
            case R.id.tv_next1:
                mLogoutLayout1.setVisibility(View.GONE);
                mLogoutLayout2.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_code:
                // The typed number must match the stored user_name exactly; with nothing stored, a
                // non-empty number never matches, so no code can be requested.
                String loggedInTel = SpUtils.getInstance().getString("user_name", "");
                String telStr = mTelEdit.getText().toString();
                if(Utils.isEmpty(telStr)){
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                if(!telStr.equals(loggedInTel)){
                    ToastUtils.showShortToast("请输入本机已登录的手机号");
                    return;
                }
                // 60000 ms in 1000 ms steps gives a one-minute countdown on the button, which
                // stays disabled until onFinish re-enables it.
                timer = new TimeCount(60000, 1000);
                timer.start();
                mCodeText.setEnabled(false);
                // 获取验证码
                HttpUtils.getInstance().getVerifyCode(telStr, "STP_143624", "", new BaseCallback<ResultBean>() {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // Only a successful result stores the server code; an unsuccessful result
                        // without a message changes nothing and leaves the countdown running.
                        if(resultBean != null && resultBean.isIssucc()){
                            verifyCode = resultBean.getCode();
                            ToastUtils.showShortToast("验证码发送成功");
                        }else if(resultBean != null && !TextUtils.isEmpty(resultBean.getMsg())){
                            ToastUtils.showShortToast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        // A network failure is routed through onResponseError with a null
                        // response, which selects the timeout toast.
                        onResponseError(null, 0, e);
                    }

                    @Override
                    public void onResponseError(Response response, int errorId, Exception e) {
                        // cancel() alone does not run onFinish, so it is called by hand to restore
                        // the button text and allow another request; a null response then shows
                        // the timeout toast, any other the send-failed toast.
                        if (timer != null) {
                            timer.cancel();
                            timer.onFinish();
                        }
                        ToastUtils.showShortToast(response == null ? "链接超时" : "验证码发送失败");
                    }
                });
                break;
            case R.id.tv_next2:
                // Step two repeats the number match, then requires exactly four characters: "123"
                // or "12345" is rejected, "1234" passes. The typed code is not compared with
                // verifyCode here; both go to the server in step three.
                String loggedInTel2 = SpUtils.getInstance().getString("user_name", "");
                String telStr2 = mTelEdit.getText().toString();
                String codeStr2 = mCodeEdit.getText().toString();
                if(Utils.isEmpty(telStr2)){
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                if(!telStr2.equals(loggedInTel2)){
                    ToastUtils.showShortToast("请输入本机已登录的手机号");
                    return;
                }
                if(Utils.isEmpty(codeStr2)){
                    ToastUtils.showShortToast("请输入验证码");
                    return;
                }
                if(codeStr2.length() != 4){
                    ToastUtils.showShortToast("请输入正确的验证码");
                    return;
                }
                mLogoutLayout2.setVisibility(View.GONE);
                mLogoutLayout3.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_next3:
                // 注销账号
                String phone = SpUtils.getInstance().getString("user_name", "");
                // The phone comes from the stored user_name, not the input field; verifyCode stays
                // empty if no code request succeeded.
                String code = mCodeEdit.getText().toString();
                HttpHelper.cancelAccount( phone,  code,  verifyCode, new BaseCallback<ResultBean>() {
                    @Override
                    public void onStart() {
                        // This dialog is the one that the later branches dismiss and null.
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("注销账号中...");
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if(resultBean != null && resultBean.isIssucc()){
                            // The saved user info is overwritten with empty values and user_name
                            // is blanked before registering again.
                            Utils.saveUserInfo("","","");

                            // 清空账户信息
                            SpUtils.getInstance().putString("user_name", "");
                            // Deletion is only reported as finished after register and then
                            // checkUpdate both succeed; the dialog stays up across both requests.
                            HttpUtils.getInstance().register(new BaseCallback<ResultBean>() {
                                @Override
                                public void onSuccess(Response response, ResultBean resultBean) {
                                    if(resultBean != null && resultBean.isIssucc()){
                                        HttpUtils.getInstance().checkUpdate(new BaseCallback<UpdateBean>() {
                                            @Override
                                            public void onStart() {}

                                            @Override
                                            public void onSuccess(Response response, UpdateBean bean) {
                                                if (bean != null && bean.getIssucc()) {
                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                        progressDialog = null;
                                                    }
                                                    // Disabling the step three buttons blocks a second
                                                    // deletion or a cancel during the 500 ms before
                                                    // finish().
                                                    findViewById(R.id.tv_next3).setEnabled(false);
                                                    findViewById(R.id.tv_cancel3).setEnabled(false);
                                                    mSuccessText.setVisibility(View.VISIBLE);
                                                    // 结束UI
                                                    new Handler().postDelayed(() -> {
                                                        finish();
                                                    }, 500L);
                                                } else {
                                                    // An unsuccessful update result goes through this
                                                    // callback's own onResponseError, which dismisses
                                                    // the dialog and shows the update-failed toast.
                                                    onResponseError(response, 0, null);
                                                }
                                            }

                                            @Override
                                            public void onFailure(Request request, Exception e) {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                                ToastUtils.showShortToast("链接超时");
                                            }

                                            @Override
                                            public void onResponseError(Response response, int errorId, Exception e) {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                                ToastUtils.showShortToast("更新数据失败");
                                            }

                                        });
                                    } else {
                                        // An unsuccessful register result takes the same path
                                        // through this callback's onResponseError.
                                        onResponseError(response, 0, null);
                                    }
                                }

                                @Override
                                public void onStart() {}

                                @Override
                                public void onFailure(Request request, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    ToastUtils.showShortToast("链接超时");
                                }

                                @Override
                                public void onResponseError(Response response, int errorId, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    ToastUtils.showShortToast("更新数据失败");
                                }
                            });

                        }else {
                            // A rejected deletion dismisses the dialog; the server message is
                            // shown only if one came back, otherwise no toast appears.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }

                            if (resultBean != null && Utils.isNotEmpty(resultBean.getMsg())) {
                                ToastUtils.showShortToast(resultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShortToast("链接超时");
                    }

                    @Override
                    public void onResponseError(Response response, int errorId, Exception e) {
                        // Unlike the nested callbacks, an error here reports deletion failure
                        // rather than update failure.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShortToast("注销失败");
                    }
                });
                break;
        }
    }

    /**
     * Kept in a field so the nested callbacks and onDestroy can all reach and dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity if it dies
        // mid-request; cancelling the timer stops its callbacks from touching mCodeText.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Null until the first accepted code request and again after onDestroy.
     */
    private TimeCount timer;
    /**
     * Drives the code button label: each tick shows whole seconds left, and finishing restores the
     * prompt and re-enables the button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            mCodeText.setText("点击发送验证码");
            mCodeText.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates; for example, 42,500 ms left shows "42s".
            mCodeText.setText(millisUntilFinished / 1000+"s");

        }
    }

}
