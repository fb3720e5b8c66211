/*
 * Checks the settings screen rows, the battery-threshold and flash-time dialogs, and the chain of
 * keep-alive services. settings() builds a fresh SettingActivity each time, so rebuilding it shows
 * what the previous one saved to sp. In the service test a boot broadcast starts CallFlashService,
 * which starts GrayInnerService and JobHandlerService and binds to the latter. JobHandlerService
 * schedules one job and starts GuardService, and GuardService starts CallFlashService again.
 * startedServices() drains Robolectric's started-service queue, so each call sees only services
 * started since the previous call.
 */
package com.gtdev5.call_clash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gtdev5.call_clash.activity.AboutActivity;
import com.gtdev5.call_clash.activity.CodeLoginActivity;
import com.gtdev5.call_clash.activity.SettingActivity;
import com.gtdev5.call_clash.service.CallFlashService;
import com.gtdev5.call_clash.service.GuardService;
import com.gtdev5.call_clash.service.JobHandlerService;
import com.gtdev5.call_clash.widget.FlashStartTimeDialog;
import com.gtdev5.call_clash.widget.PowerProtectionDialog;
import com.gtdev5.call_flash4.R;
import com.warkiz.widget.IndicatorSeekBar;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** J10 settings screen and its dialogs, J11 keep-alive services and boot receiver. */
public class SettingsTest extends AppTestBase {

    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private String text(SettingActivity s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsSwitchShareAboutLoginLogout() throws Exception {
        launch();
        SettingActivity s = settings();
        s.findViewById(R.id.swich_rock_mobile).performClick();
        // A new screen reads the switch back, so this checks that the choice was saved, not just
        // toggled.
        assertTrue("shake-to-stop kept", ((CompoundButton) settings().findViewById(R.id.swich_rock_mobile)).isChecked());

        assertEquals(View.VISIBLE, s.findViewById(R.id.rv_share).getVisibility());
        s.findViewById(R.id.rv_share).performClick();
        // Sharing goes through a chooser, so the intent actually started is the chooser, with the
        // share intent inside EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end is compared: the link carries the local server's port and follows whatever
        // message text comes first.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://localhost:" + server.port + "/app/download/callflash_2.0.apk"));

        s.findViewById(R.id.rv_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        assertEquals("未登录", text(s, R.id.tv_user_name));
        assertEquals(View.GONE, s.findViewById(R.id.rv_logout).getVisibility());
        s.findViewById(R.id.ll_login).performClick();
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        sp.edit().putString("user_name", "13812345678").commit();
        s = settings();
        // The stored number is masked to its first three and last four digits: 13812345678 shows
        // as 138****5678.
        assertEquals("138****5678", text(s, R.id.tv_user_name));
        s.findViewById(R.id.rv_logout).performClick();
        // Logout updates the open screen at once, clears the stored name and hides its own row.
        assertEquals("未登录", text(s, R.id.tv_user_name));
        assertEquals("", sp.getString("user_name", ""));
        assertEquals(View.GONE, s.findViewById(R.id.rv_logout).getVisibility());
    }

    @Test
    public void batteryThresholdFromDialog() throws Exception {
        SettingActivity s = settings();
        assertEquals("threshold in force", "10%", text(s, R.id.txt_battery_percent));
        s.findViewById(R.id.rv_batteryProtect).performClick();
        PowerProtectionDialog d = dialog(PowerProtectionDialog.class);
        ((IndicatorSeekBar) d.findViewById(R.id.powerSeekBar)).setProgress(40);
        d.findViewById(R.id.queding).performClick();
        assertEquals("40%", text(s, R.id.txt_battery_percent));
    }

    @Test
    public void timeWindowFromDialog() throws Exception {
        SettingActivity s = settings();
        s.findViewById(R.id.rv_runtime).performClick();
        FlashStartTimeDialog d = dialog(FlashStartTimeDialog.class);
        // The hour twelve hours from now, wrapped into 0-23: at 15:xx it is 3, and at 20:xx it is
        // 8.
        int away = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;
        ((WheelView<?>) d.findViewById(R.id.start_wheelview_hour)).setSelection(away);
        ((WheelView<?>) d.findViewById(R.id.end_wheelview_hour)).setSelection(away);
        d.findViewById(R.id.queding).performClick();
        // Setting both hours to away and leaving the minutes untouched gives a one-hour window;
        // for example, away 3 gives 03:00-03:59.
        assertEquals(String.format("%02d:00-%02d:59", away, away), text(s, R.id.txt_runtime));
        s.findViewById(R.id.rv_runtime).performClick();
        dialog(FlashStartTimeDialog.class).findViewById(R.id.queding).performClick();
        assertEquals("00:00-23:59", text(s, R.id.txt_runtime));
        s.findViewById(R.id.rv_runtime).performClick();
        d = dialog(FlashStartTimeDialog.class);
        ((WheelView<?>) d.findViewById(R.id.start_wheelview_hour)).setSelection(11);
        ((WheelView<?>) d.findViewById(R.id.start_wheelview_mniute)).setSelection(5);
        ((WheelView<?>) d.findViewById(R.id.end_wheelview_hour)).setSelection(1);
        ((WheelView<?>) d.findViewById(R.id.end_wheelview_mniute)).setSelection(15);
        // Hour 11, minute 5, hour 1 and minute 15 give 11:05-01:15, so an end earlier than the
        // start is kept as chosen.
        d.findViewById(R.id.queding).performClick();
        assertEquals("11:05-01:15", text(s, R.id.txt_runtime));
        // The saved times drop the colon and the hour's leading zero: 11:05 is stored as 1105 and
        // 01:15 as 115.
        assertEquals("1105 115", sp.getString("start_flash_time", "") + " " + sp.getString("end_flash_time", ""));
    }

    private List<String> startedServices() {
        List<String> started = new ArrayList<>();
        // Each getNextStartedService call removes the intent it returns, so the loop empties the
        // queue.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started.add(i.getComponent().getClassName());
        return started;
    }

    @Test
    public void bootStartsServiceWhichKeepsGuardsAlive() {
        // Drops services started earlier, so the next check sees only what the boot broadcast
        // starts.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(CallFlashService.class.getName()), startedServices());

        ShadowBuild.setManufacturer("HUAWEI"); // keeps a silent player looping
        List<MediaPlayer> players = new ArrayList<>();
        // Every data source reports a 1000 ms duration and no preparation delay, so the player can
        // prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Collects each created player; players.get(0) below fails if the service created none.
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        ServiceController<CallFlashService> flash = Robolectric.buildService(CallFlashService.class).create().startCommand(0, 1);
        assertTrue(players.get(0).isPlaying());
        List<String> started = startedServices();
        assertTrue(started.toString(), started.contains(CallFlashService.GrayInnerService.class.getName()));
        assertTrue(started.toString(), started.contains(JobHandlerService.class.getName()));
        assertFalse("bound to JobHandlerService", shadowOf(app).getBoundServiceConnections().isEmpty());

        // A second onStartCommand with a null intent, as a sticky restart gives, must neither
        // crash nor leave a second pending job.
        Robolectric.buildService(JobHandlerService.class, new Intent(app, JobHandlerService.class)).create().startCommand(0, 1)
                .get().onStartCommand(null, 0, 2); // restarted sticky
        assertEquals(1, ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().size());
        assertTrue(startedServices().contains(GuardService.class.getName()));

        Robolectric.buildService(GuardService.class).create().startCommand(0, 1);
        assertTrue(startedServices().contains(CallFlashService.class.getName()));
        // Destroying the service must release the player, which the shadow reports as the END
        // state.
        flash.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void guardsDestroyedBeforeBindingDoNotCrash() {
        // The test has no assertions: it passes as long as neither destroy() lets that exception
        // escape.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true); // as on a device, for a connection never bound
        Robolectric.buildService(GuardService.class).create().destroy(); // bound as notification listener only
        Robolectric.buildService(JobHandlerService.class).create().destroy(); // bound for its job only
    }
}
