/*
 * Base for the app's screens: it fixes the start-up order (layout, view binding, then initData,
 * initListener, initView) and provides navigation, WeChat and Alipay payment and permission-result
 * forwarding. Both payment paths first pass canPay, then place an order through HttpUtils and hand
 * the returned data to the payment SDK. After a successful Alipay payment the update data is
 * fetched again.
 */
package com.gtdev5.call_clash.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.gtdev5.call_clash.activity.CodeLoginActivity;
import com.gtdev5.call_clash.bean.ApliyBean;
import com.gtdev5.call_clash.ttadset.TTBannerAdUtil;
import com.gtdev5.call_clash.utils.PermissionUtils;
import com.gtdev5.call_clash.utils.SpUtils;
import com.gtdev5.call_clash.utils.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.OdResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import butterknife.ButterKnife;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses only supply a layout id; ButterKnife.bind must follow setContentView so the
        // views it binds already exist.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        context = this;
        // initData runs before initListener, so fields created there (such as adapters) are ready
        // when listeners are set.
        initData(savedInstanceState);
        initListener();
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initView();

    public void navigateTo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 刷新 update 数据（支付后会员信息随之更新）
     */
    protected void checkUpdate() {
        // The result is not used here; HttpUtils is expected to store the refreshed data itself.
        HttpUtils.getInstance().checkUpdate(new SimpleCallback<String>() {
            @Override
            public void onSuccess(Response response, String body) {
            }
        });
    }

    /**
     * 需登录时先去登录；无网络时提示
     */
    private boolean canPay() {
        // Login is only required when the "S0140135" switch is on; an empty stored user_name
        // counts as not logged in and opens CodeLoginActivity.
        if (TTBannerAdUtil.isSwtEnabled("S0140135") && "".equals(SpUtils.getInstance().getString("user_name", ""))) {
            ToastUtils.showToast("请先登录");
            navigateTo(CodeLoginActivity.class);
            return false;
        }
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.showToast("网络连接失败，请先开启网络");
            return false;
        }
        return true;
    }

    protected void startWxPay(int gid) {
        if (!canPay()) {
            return;
        }
        // Without WeChat pay settings from DataSaveUtils no order is placed.
        if (DataSaveUtils.getInstance().getWxPayInfo() == null) {
            ToastUtils.showToast("软件未开通微信支付");
            return;
        }
        // A null result is ignored without a message; a failed one shows the server's message.
        HttpUtils.getInstance().submitOrder(1, gid, 0f, 1, new SimpleCallback<OdResultBean>() {
            @Override
            public void onSuccess(Response response, OdResultBean od) {
                if (od == null) {
                    return;
                }
                if (!od.isIssucc()) {
                    ToastUtils.showToast(od.getMsg());
                    return;
                }
                // Every PayReq field is copied from the server's order result; the app id both
                // registers the API and goes into the request.
                IWXAPI api = WXAPIFactory.createWXAPI(context, od.getAppid(), false);
                api.registerApp(od.getAppid());
                PayReq req = new PayReq();
                req.appId = od.getAppid();
                req.partnerId = od.getPartnerId();
                req.prepayId = od.getPrepayid();
                req.nonceStr = od.getNonce_str();
                req.timeStamp = od.getTimestramp();
                req.packageValue = od.getPackage_str();
                req.sign = od.getSign();
                api.sendReq(req);
            }
        });
    }

    protected void startAliPay(int gid) {
        if (!canPay()) {
            return;
        }
        HttpUtils.getInstance().placeOrder(2, gid, 0f, 1, new SimpleCallback<ApliyBean>() {
            @Override
            public void onSuccess(Response response, ApliyBean bean) {
                if (bean == null) {
                    return;
                }
                if (!bean.isIssucc()) {
                    ToastUtils.showToast(bean.getMsg());
                    return;
                }
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread and the
                // result is handled back on the UI thread.
                new Thread(() -> {
                    Map<String, String> result = new PayTask(BaseActivity.this).payV2(bean.getPackage_str(), true);
                    runOnUiThread(() -> {
                        // "9000" is Alipay's success status; any other value, including a
                        // cancelled payment, is reported as failure.
                        if ("9000".equals(result.get("resultStatus"))) {
                            ToastUtils.showToast("支付成功正在更新数据");
                            checkUpdate();
                        } else {
                            ToastUtils.showToast("支付失败");
                        }
                    });
                }).start();
            }
        });
    }

    /**
     * Subclasses only write onSuccess; a failed request shows a timeout toast and a response error
     * is ignored.
     */
    private abstract static class SimpleCallback<T> extends BaseCallback<T> {
        @Override
        public void onStart() {
        }

        @Override
        public void onFailure(Request request, Exception e) {
            ToastUtils.showToast("链接超时");
        }

        @Override
        public void onResponseError(Response response, int errorCode, Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results on to PermissionUtils, which holds the pending permission callbacks.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
