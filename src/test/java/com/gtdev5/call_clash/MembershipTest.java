/*
 * Buys membership from the main screen's vip row and from VipActivity, and judges each outcome by
 * the latest toast and the stored vip state. buy() clicks a row, idles the main looper so the
 * member dialog shows, confirms the goods and picks Alipay or WeChat. For WeChat, wechatAnswers()
 * then sets up the WXPayEntryActivity request that the app started. @Before stores a user_name, so
 * every test starts logged in. The static payResult fields are shared by all tests and hold the
 * unpaid answers the other tests expect.
 */
package com.gtdev5.call_clash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.gtdev5.call_clash.activity.CodeLoginActivity;
import com.gtdev5.call_clash.activity.MainActivity;
import com.gtdev5.call_clash.activity.VipActivity;
import com.gtdev5.call_clash.widget.BottomDialog;
import com.gtdev5.call_clash.widget.DialogShowMember;
import com.gtdev5.call_flash4.R;
import com.gtdev5.call_flash4.wxapi.WXPayEntryActivity;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J14 membership: member dialog, VipActivity, WeChat and Alipay purchase through the billing stand-ins. */
public class MembershipTest extends AppTestBase {

    @Before
    public void loggedInWithGoods() throws Exception {
        launch();
        // A non-empty user_name is what the purchase treats as logged in; the refusal test empties
        // it to reach the login prompt.
        sp.edit().putString("user_name", "13800000000").commit();
    }

    /** Opens the member dialog with the given row, confirms the first goods and picks a way to pay (R.id.ali / R.id.wx). */
    private void buy(Activity screen, int row, int way) {
        // Without this reset, a toast left by an earlier buy() would already match, and toast()
        // would pass before this purchase answers.
        ShadowToast.reset();
        screen.findViewById(row).performClick();
        // Runs the main-thread work queued by the click, so the member dialog exists before
        // dialog() looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        dialog(DialogShowMember.class).findViewById(R.id.newmember_btn).performClick();
        dialog(BottomDialog.class).findViewById(way).performClick();
    }

    private boolean toast(String text) throws InterruptedException {
        // Polls for up to 5000 ms because the result toast can appear after buy() has returned.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Lets WeChat answer the started pay request, as the WeChat app returns to WXPayEntryActivity. */
    private void wechatAnswers() throws InterruptedException {
        // A one-element array lets the lambda hand back the intent it found, since a lambda can
        // only capture effectively final locals.
        Intent[] req = new Intent[1];
        assertTrue("pay request sent", waitFor(() -> (req[0] = shadowOf(app).getNextStartedActivity()) != null, 5000));
        assertEquals(WXPayEntryActivity.class.getName(), req[0].getComponent().getClassName());
        // The entry activity is set up with the same intent the app started, so it runs with that
        // request as its data.
        Robolectric.buildActivity(WXPayEntryActivity.class, req[0]).setup();
    }

    @Test
    public void mainMemberDialogPurchasesFailUnpaid() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        buy(main, R.id.rv_vip, R.id.wx);
        wechatAnswers();
        assertTrue(toast("支付失败"));
        buy(main, R.id.rv_vip, R.id.ali);
        assertTrue(toast("支付失败"));
        assertTrue("still not VIP", DataSaveUtils.getInstance().getVip().isIsout());
        // tapping goods pays by Alipay alone, with no chooser besides
        main.findViewById(R.id.rv_vip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 of the goods list is clicked directly, skipping newmember_btn and the chooser that
        // follows it.
        row(dialog(DialogShowMember.class).findViewById(R.id.newmember_recycleview), 0).findViewById(R.id.newmember_item_linear).performClick();
        assertNull(dialog(BottomDialog.class));
        assertTrue(toast("支付失败"));
    }

    @Test
    public void vipScreenShowsExpiryAndItsWeChatPurchaseFailsUnpaid() throws Exception {
        DataSaveUtils.getInstance().getVip().setIsout(false); // test-only: a member buying again
        DataSaveUtils.getInstance().getVip().setTime("2099-01-01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Because isout is false, the row opens VipActivity instead of the member dialog; the
        // intent is checked and then used to build that screen.
        main.findViewById(R.id.rv_vip).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), open.getComponent().getClassName());
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, open).setup().get();
        assertEquals("2099-01-01", ((TextView) vip.findViewById(R.id.txt_time)).getText().toString());
        buy(vip, R.id.btn_forevervip, R.id.wx);
        wechatAnswers();
        assertTrue(toast("支付失败"));
    }

    @Test
    public void paidAnswersShowSuccessAndRefreshData() throws Exception {
        PayTask.payResult = "9000";
        WXAPIFactory.payResult = 0;
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            buy(main, R.id.rv_vip, R.id.ali);
            assertTrue(toast("支付成功正在更新数据"));
            buy(main, R.id.rv_vip, R.id.wx);
            // != compares references, so the check below passes once any new UpdateBean is saved,
            // even one with equal content.
            UpdateBean before = DataSaveUtils.getInstance().getUpdateBean();
            wechatAnswers();
            assertTrue(toast("支付成功正在更新数据"));
            assertTrue("data refreshed", waitFor(() -> DataSaveUtils.getInstance().getUpdateBean() != before, 5000));
        } finally {
            // These fields are static and outlive this test; the other tests expect the unpaid
            // answers restored here.
            PayTask.payResult = "6001";
            WXAPIFactory.payResult = -2;
        }
    }

    @Test
    public void purchaseRefusedWithoutLoginNetworkOrKnownGoods() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cleared after setup, so the screen is built logged in but the purchase meets an empty
        // user_name.
        sp.edit().putString("user_name", "").commit();
        buy(main, R.id.rv_vip, R.id.ali);
        assertTrue(toast("请先登录"));
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        sp.edit().putString("user_name", "13800000000").commit();
        // Round-trips the UpdateBean through JSON and puts a 9 before every gid value, since
        // String.replace changes each occurrence; a gid of 3 becomes 93.
        DataSaveUtils.getInstance().saveUpdateData(GsonUtils.fromJson(GsonUtils.toJson(DataSaveUtils.getInstance().getUpdateBean())
                .replace("\"gid\":", "\"gid\":9"), UpdateBean.class)); // goods the backend no longer sells
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        buy(main, R.id.rv_vip, R.id.ali);
        assertTrue(toast("商品不存在"));

        // With no active network the purchase must stop before any order; the last assertion
        // checks that no WeChat request activity was started.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        buy(main, R.id.rv_vip, R.id.wx);
        assertTrue(toast("网络连接失败，请先开启网络"));
        assertNull("no order sent", shadowOf(app).getNextStartedActivity());
    }
}
