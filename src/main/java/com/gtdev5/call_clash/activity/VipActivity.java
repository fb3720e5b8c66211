/*
 * Shows the user's membership status and lets them buy a membership through a member-selection
 * dialog. For WeChat, it sends an order request and then a WeChat payment call. The view fields
 * are filled by VipActivity_ViewBinding when ButterKnife.bind runs in onCreate, and initData
 * writes the current membership time into them. The purchase path runs from the button click
 * through DialogShowMember and, when needed, a bottom payment-choice dialog, to startAliPay or
 * startWxPay. The payment outcome comes back as an EventBus event, which this activity receives
 * only between onStart and onStop.
 */
package com.gtdev5.call_clash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_clash.ttadset.TTBannerAdUtil;
import com.gtdev5.call_clash.widget.BottomDialog;
import com.gtdev5.call_clash.widget.DialogShowMember;
import com.gtdev5.call_flash4.R;
import com.gtdev5.call_flash4.wxapi.EventMessageBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.OdResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BaseActivity implements View.OnClickListener {

    ImageView headBack;
    TextView headTitles;
    LinearLayout linearHead;
    View viewTop;
    TextView txtViptime;
    TextView btnForevervip;
    TextView txtTime;
    TextView txtVipTimeContent;
    ProgressBar progressBar;
    /**
     * Kept as a field so onDestroy can dismiss a dialog that is still showing.
     */
    DialogShowMember memberDialog;

    /**
     * Runs on the main thread. Code 888 calls checkUpdate to refresh data and shows a success
     * toast, and 777 only shows a failure toast. Any other code, or a null event, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnWxPayResult(EventMessageBean eventMessageBean) {
        if (eventMessageBean != null){
            switch (eventMessageBean.getCode()) {
                case 888:
                    checkUpdate();
                    ToastUtils.showShortToast("支付成功正在更新数据");
                    break;
                case 777:
                    ToastUtils.showShortToast("支付失败");
                    break;
            }
        }
    }

    @Override
    protected void startWxPay(int gid) {
        // When the switch checked through TTBannerAdUtil is on and no user_name is stored (the
        // read defaults to empty), payment is replaced by a prompt and the code login screen.
        // Otherwise the method goes on to the network and WeChat setup checks.
        if (TTBannerAdUtil.isSwtEnabled("S0140135")&&"".equals(SpUtils.getInstance().getString("user_name",""))){
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, CodeLoginActivity.class));
        }else {
            if (Utils.isNetworkAvailable(super.context)) {
                // If no WeChat pay settings are stored, no order is sent and the user only sees a
                // toast.
                if (DataSaveUtils.getInstance().getWxPayInfo() == null) {
                    ToastUtils.showShortToast("软件未开通微信支付");
                } else {
                    // The progress bar is shown when the request starts and hidden on every
                    // outcome, including failure and error responses.
                    HttpUtils.getInstance().submitOrder(1, gid, 0f, 1, new BaseCallback<OdResultBean>() {
                        @Override
                        public void onStart() {
                            showProgress();
                        }

                        @Override
                        public void onFailure(Request request, Exception e) {
                            ToastUtils.showShortToast("链接超时");
                            hideProgress();
                        }

                        @Override
                        public void onSuccess(Response response, OdResultBean odResultBean) {
                            hideProgress();
                            // A null result leaves the screen as it is, with no message.
                            if (odResultBean != null) {

                                if (odResultBean.isIssucc()) {
                                    // A successful order carries everything WeChat needs. The app
                                    // is registered with the returned app id, and the partner id,
                                    // prepay id, nonce, timestamp, package and signature are
                                    // copied unchanged into a PayReq, whose result later arrives
                                    // through OnWxPayResult.
                                    IWXAPI mWXapi = WXAPIFactory.createWXAPI(VipActivity.super.context, odResultBean.getAppid(), false);
                                    mWXapi.registerApp(odResultBean.getAppid());
                                    PayReq req = new PayReq();
                                    req.appId = odResultBean.getAppid();
                                    req.partnerId = odResultBean.getPartnerId();
                                    req.prepayId = odResultBean.getPrepayid();
                                    req.nonceStr = odResultBean.getNonce_str();
                                    req.timeStamp = odResultBean.getTimestramp();
                                    req.packageValue = odResultBean.getPackage_str();
                                    req.sign = odResultBean.getSign();
                                    mWXapi.sendReq(req);
                                } else {
                                    // A refused order shows the server's message to the user.
                                    ToastUtils.showShortToast(odResultBean.getMsg());
                                }

                            }
                        }

                        @Override
                        public void onResponseError(Response response, int what, Exception e) {

                            hideProgress();

                        }


                    });
                }
            } else {
                ToastUtils.showShortToast("网络连接失败，请先开启网络");
            }
        }

    }

    /**
     * 选择会员支付方式
     */
    private void showPayChoice(Gds gds) {
        // The bottom dialog offers two items, R.id.ali and R.id.wx; tapping one starts the
        // matching payment for the same gid.
        BottomDialog bottomDialog = new BottomDialog(this, R.layout.wx_ali_dialog, new int[]{R.id.ali,R.id.wx});
        bottomDialog.setCenterItemClickListener((dialog, view) -> {
            switch (view.getId()) {
                case R.id.ali:
                    startAliPay(gds.getGid());
                    break;
                case R.id.wx:
                    startWxPay(gds.getGid());
                    break;
            }

        });
        bottomDialog.show();
        // The price labels are looked up after show() and filled from gds: the Ali label with
        // getPrice and the WeChat label with getXwprice.
        TextView wxp = bottomDialog.findViewById(R.id.wx_p);
        TextView alp = bottomDialog.findViewById(R.id.ali_p);

        alp.setText(gds.getPrice());
        wxp.setText(gds.getXwprice());

        alp.setVisibility(View.VISIBLE);
        wxp.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.btn_forevervip:
                memberDialog = new DialogShowMember(VipActivity.this);
                memberDialog.show();
                // The listener gets whether the user confirmed, the chosen gid and an item-tap flag;
                // nothing happens unless the first is true.
                memberDialog.setClickListener((confirmed, gid, itemClick) -> {
                    if (confirmed) {
                        Gds gds = memberDialog.getSelectedMember();
                        boolean allPayable = memberDialog.isAllItemsPayable();
                        // When not every item is payable, payment goes straight to Ali with the
                        // chosen gid.
                        if (!allPayable) {
                            startAliPay(gid);
                        } else {
                            if (itemClick) {
                                startAliPay(gid);
                                return;
                            }
                            // getPayway is matched as text. A value holding both "[1]" and "[2]"
                            // lets the user pick, exactly "[2]" starts Ali pay, and any other
                            // value, such as "[1]" alone, starts nothing here.
                            if (gds.getPayway().contains("[1]")&&gds.getPayway().contains("[2]")){
                                showPayChoice(gds);
                            }else {
                                if (gds.getPayway().equals("[2]"))
                                    startAliPay(gid);
                            }

                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the view fields used by initData and the click handlers.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (memberDialog != null) memberDialog.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered checks keep start and stop balanced, since EventBus rejects registering
        // the same subscriber twice. Payment events posted while the activity is stopped do not
        // reach it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void hideProgress() {
        // The null checks let these methods be called before binding or after the views are
        // cleared.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    public void showProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        headBack.setImageResource(R.mipmap.fanhui);
        headTitles.setText("会员");
        // The header color comes from the geetolsdk library's resources, not this app's R.
        linearHead.setBackgroundColor(getResources().getColor(com.gtdev5.geetolsdk.R.color.main_Color));
        headBack.setOnClickListener(this);
        btnForevervip.setOnClickListener(this);
        // A stored time text equal to "永久会员" marks a permanent member: that text is shown, and
        // txtTime is hidden but keeps its space. Any other value is shown in txtTime as the expiry
        // date.
        if (DataSaveUtils.getInstance().getVipInfo().getTime().equals("永久会员")) {
            txtVipTimeContent.setText("永久会员");
            txtTime.setVisibility(View.INVISIBLE);
        } else {
            txtTime.setVisibility(View.VISIBLE);
            txtTime.setText(DataSaveUtils.getInstance().getVipInfo().getTime());
            txtVipTimeContent.setText("会员到期时间");
        }

    }

    @Override
    protected void initListener() {

    }
}
