/*
 * Covers the launch flow and main-screen features: SplashActivity reaching MainActivity with the
 * backend up or down, the torch button, the persisted master switch, the update dialog and its
 * download, vendor startup guides, and exiting on a second back press. nextActivity() polls up to
 * 5 s for the next started activity and returns null if none came. A caller then fails on its
 * dereference rather than on an assertion. Values such as common_url, need_set_background and the
 * installed versionName are set before an activity is built.
 */
package com.gtdev5.call_clash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gtdev5.call_clash.activity.MainActivity;
import com.gtdev5.call_clash.activity.SplashActivity;
import com.gtdev5.call_clash.receiver.BootBroadcastReceiver;
import com.gtdev5.call_clash.ttadset.TTBannerAdUtil;
import com.gtdev5.call_clash.widget.DialogDownLoadAPK;
import com.gtdev5.call_clash.widget.DialogPermissionBoot;
import com.gtdev5.call_clash.widget.WhiteDialogBoot;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.util.zip.ZipFile;

/** J1 start, J2 torch, J3 master switch, J15 update, J20 startup guides, J21 double back. */
public class StartAndMainTest extends AppTestBase {

    private Intent nextActivity() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    @Test
    public void launcherRegistersFetchesConfigAndOpensMain() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("splash-ad switch from update", TTBannerAdUtil.isSplashAdEnabled());
        assertTrue("new device is not VIP", DataSaveUtils.getInstance().getVip().isIsout());
        assertFalse(DataSaveUtils.getInstance().getGdsList().isEmpty());
        // The OSS config can arrive after MainActivity opens, so it is polled for up to 3 s.
        assertTrue("OSS config", waitFor(() -> Utils.getAliOssBean() != null, 3000));
        assertEquals("http://localhost:" + server.port, Utils.getAliOssBean().getEndpoint());
    }

    @Test
    public void launcherGoesOnToMainWhenBackendUnreachable() throws Exception {
        int closed;
        // Binding port 0 gets a free port; closing the socket leaves it unused, so requests to it
        // are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        sp.edit().putString("common_url", "http://localhost:" + closed + "/app/").commit();
        // HttpUtils keeps a static instance field; clearing it here and again in finally keeps an
        // instance set up with one common_url out of the other runs.
        ReflectionHelpers.setStaticField(HttpUtils.class, "instance", null);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
            // With the backend down, the device keeps the not-VIP state.
            assertTrue(DataSaveUtils.getInstance().getVip().isIsout());
        } finally {
            ReflectionHelpers.setStaticField(HttpUtils.class, "instance", null);
        }
    }

    @Test
    public void torchButtonTurnsTorchOnAndOff() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.swicth_flash).performClick();
        assertTrue(torch());
        main.findViewById(R.id.swicth_flash).performClick();
        assertFalse(torch());
    }

    @Test
    public void masterSwitchPersists() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CompoundButton master = main.findViewById(R.id.swicth_trun_on_com);
        assertTrue("on by default", master.isChecked());
        // setChecked fires the switch's change listener as a tap would; a new MainActivity then
        // reads the stored state.
        master.setChecked(false);
        main.finish();
        master = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.swicth_trun_on_com);
        assertFalse("off after restart", master.isChecked());
    }

    @Test
    public void updateDialogShowsNewerVersionAndDownloadsIt() throws Exception {
        sp.edit().putBoolean("need_set_background", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> dialog(DialogDownLoadAPK.class) != null, 5000));
        DialogDownLoadAPK d = dialog(DialogDownLoadAPK.class);
        // The guides test sets 2.0 as the installed versionName, and there no update dialog
        // appears.
        assertEquals("2.0", ((TextView) d.findViewById(R.id.txt_versionCode)).getText().toString());
        d.findViewById(R.id.download_setting).performClick();
        Intent install = nextActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Opening the saved update.apk as a zip and finding an entry checks that the whole
        // download was written to the cache directory.
        try (ZipFile apk = new ZipFile(new File(app.getCacheDir(), "update.apk"))) {
            assertNotNull(apk.getEntry("README.txt"));
        }
    }

    @Test
    public void startupGuidesOpenVendorSettingsScreens() throws Exception {
        ShadowBuild.setManufacturer("OPPO");
        // Matching the offered 2.0 means no update is due, which lets the auto-start guide appear.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0";
        Robolectric.buildActivity(MainActivity.class).setup();
        // The white-list guide is taken right after setup, while the auto-start guide is waited
        // for separately.
        WhiteDialogBoot white = dialog(WhiteDialogBoot.class);
        assertTrue("auto-start guide when no update", waitFor(() -> dialog(DialogPermissionBoot.class) != null, 5000));
        dialog(DialogPermissionBoot.class).findViewById(R.id.dialog_setting).performClick();
        Intent autoStart = nextActivity();
        assertEquals("com.color.safecenter.permission.PermissionManagerActivity", autoStart.getComponent().getClassName());
        assertEquals(app.getPackageName(), autoStart.getStringExtra("packageName"));
        // The manufacturer is changed before the click, so the guide picks its vendor screen when
        // tapped, here the Xiaomi one.
        ShadowBuild.setManufacturer("Xiaomi");
        white.findViewById(R.id.dialog_setting).performClick();
        assertEquals("com.miui.optimizemanage.MainActivity", nextActivity().getComponent().getClassName());
        assertTrue(sp.getBoolean("need_set_background", false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootBroadcastReceiver.class)));
    }

    @Test
    public void doubleBackPressExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // No ACTION_UP is sent; the down event alone drives the exit handling.
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
