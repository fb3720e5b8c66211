/*
 * Receives payment results from the WeChat open SDK: onCreate and onNewIntent pass the delivered
 * intent to the IWXAPI, which calls back onReq or onResp. onResp acts only on pay-type responses.
 * It shows a toast and posts an EventMessageBean, 888 when errCode is 0 and 777 otherwise, then
 * closes the activity.
 */
package com.gtdev5.call_flash4.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API instance is built from the app id held by DataSaveUtils and is reused by
        // onNewIntent.
        wxApi = WXAPIFactory.createWXAPI(this, DataSaveUtils.getInstance().getWxAppId());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the newest result delivered to this existing
        // instance.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("coyc", "onPayFinish, errCode = " + resp.errCode);
        // Responses of any other type are ignored and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int errCode = resp.errCode;
            if (errCode == 0) {
                ToastUtils.showToast("支付成功");
                EventBus.getDefault().post(new EventMessageBean(888));
            } else {
                ToastUtils.showToast("支付失败:" + errCode + resp.errStr);
                EventBus.getDefault().post(new EventMessageBean(777));
            }
            finish();
        }
    }
}
