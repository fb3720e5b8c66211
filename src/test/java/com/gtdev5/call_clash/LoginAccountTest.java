/*
 * Runs SMS-code login and account cancellation against the test backend held in server, whose
 * stored codes and users are read with state. requestCode asks for a code, waits for the success
 * toast, and returns either the stored code or one that differs from it; login and cancel submit
 * that code without waiting for the outcome. Each test then waits for a toast or for the screen to
 * finish, and checks the server's users map and the stored preferences.
 */
package com.gtdev5.call_clash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.gtdev5.call_clash.activity.CodeLoginActivity;
import com.gtdev5.call_clash.activity.LogoutActivity;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/** J12 SMS-code login, J13 account cancellation, and the login code right and wrong. */
public class LoginAccountTest extends AppTestBase {
    /** Asks the backend for a code on this screen; returns the code it printed and keeps, or a wrong one. */
    private String requestCode(android.app.Activity a, String tel, boolean right) throws Exception {
        // Reset first so the wait cannot match a success toast left from an earlier request.
        ShadowToast.reset();
        type(a, R.id.et_tel, tel);
        click(a, R.id.tv_code);
        assertTrue(waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Takes the first element of the array stored for the number, which must exist by the time
        // the success toast shows.
        int code = Integer.parseInt(this.<Map<String, String[]>>state(server, "codes").get(tel)[0]);
        // The wrong code is the right one plus 1, wrapped at 10000 and padded to four digits: 0042
        // becomes 0043 and 9999 becomes 0000, so it differs for every four-digit code.
        return String.format("%04d", right ? code : (code + 1) % 10000);
    }

    private CodeLoginActivity login(String tel, boolean right) throws Exception {
        CodeLoginActivity a = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        type(a, R.id.et_code, requestCode(a, tel, right));
        // Reset again so callers see only toasts from the login click.
        ShadowToast.reset();
        click(a, R.id.tv_login);
        return a;
    }

    /** Goes through the three steps of the cancellation screen; returns the screen. */
    private LogoutActivity cancel(String tel, boolean right) throws Exception {
        LogoutActivity a = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        // The screen reaches layout_logout3 even with a wrong code, so that code's error is
        // awaited only after tv_next3.
        click(a, R.id.tv_next1);
        type(a, R.id.et_code, requestCode(a, tel, right));
        click(a, R.id.tv_next2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_logout3).getVisibility());
        ShadowToast.reset();
        click(a, R.id.tv_next3);
        return a;
    }

    private Map<String, Map<String, Object>> users() throws Exception {
        return state(server, "users");
    }

    @Test
    public void smsCodeLoginStoresLogin() throws Exception {
        launch();
        CodeLoginActivity a = login("13800000001", true);
        assertTrue(waitFor(a::isFinishing, 5000));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> user = users().get("13800000001");
        assertEquals("13800000001", sp.getString("user_name", ""));
        assertEquals(user.get("user_id"), sp.getString("user_id", ""));
        assertEquals(user.get("ukey"), sp.getString("ukey", ""));
    }

    @Test
    public void cancellationWithRightCodeRemovesLogin() throws Exception {
        launch();
        // Waits until the login screen finishes, so the account exists on the server and in
        // preferences before cancelling.
        assertTrue(waitFor(login("13800000002", true)::isFinishing, 5000));
        LogoutActivity a = cancel("13800000002", true);
        assertTrue(waitFor(() -> a.findViewById(R.id.tv_success).getVisibility() == View.VISIBLE, 5000));
        // Advances the main looper clock by 500 ms so that a finish posted with a delay of up to
        // that length runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(a.isFinishing());
        assertFalse(users().containsKey("13800000002"));
        assertEquals("", sp.getString("user_name", ""));
        assertEquals("", sp.getString("ukey", ""));
    }

    @Test
    public void wrongLoginCodeIsRefused() throws Exception {
        launch();
        CodeLoginActivity a = login("13800000003", false);
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(a.isFinishing());
        assertFalse(users().containsKey("13800000003"));
        assertEquals("", sp.getString("user_name", ""));
        assertEquals("", sp.getString("user_id", ""));
    }

    @Test
    public void cancellationWithWrongCodeKeepsLogin() throws Exception {
        launch();
        assertTrue(waitFor(login("13800000005", true)::isFinishing, 5000));
        LogoutActivity a = cancel("13800000005", false);
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(a.isFinishing());
        assertTrue(users().containsKey("13800000005"));
        assertEquals("13800000005", sp.getString("user_name", ""));
    }

    @Test
    public void builtInServerIsHttpsAndFailedRequestsAreTold() throws Exception {
        // Removes common_url so HttpUtils falls back to its built-in base URL, and sets a user
        // name as a logged-in state would have.
        sp.edit().remove("common_url").putString("user_name", "13800000006").commit();
        // Nulling the static field keeps getInstance from returning the object that earlier tests
        // configured.
        ReflectionHelpers.setStaticField(HttpUtils.class, "instance", null);
        try {
            assertTrue(ReflectionHelpers.<String>getField(HttpUtils.getInstance(), "baseUrl").startsWith("https://"));
            ReflectionHelpers.setField(HttpUtils.getInstance(), "baseUrl", "http://localhost:1/app/"); // nothing listens
            CodeLoginActivity a = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
            ShadowToast.reset();
            type(a, R.id.et_tel, "13800000006");
            click(a, R.id.tv_code);
            // Both screens must show the 链接超时 toast when the request fails, and the logout screen
            // must leave its code button enabled for a retry.
            assertTrue(waitFor(() -> "链接超时".equals(ShadowToast.getTextOfLatestToast()), 5000));
            LogoutActivity b = Robolectric.buildActivity(LogoutActivity.class).setup().get();
            click(b, R.id.tv_next1);
            ShadowToast.reset();
            type(b, R.id.et_tel, "13800000006");
            click(b, R.id.tv_code);
            assertTrue(waitFor(() -> "链接超时".equals(ShadowToast.getTextOfLatestToast()), 5000));
            assertTrue(b.findViewById(R.id.tv_code).isEnabled());
        } finally {
            // Cleared in finally so the unreachable URL does not carry into later tests, even when
            // an assertion fails.
            ReflectionHelpers.setStaticField(HttpUtils.class, "instance", null);
        }
    }
}
