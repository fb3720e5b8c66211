/*
 * Tests the call, SMS and notification flash paths by triggering each one and counting torch
 * on-transitions. setUpPaths turns on every path at two 30 ms flashes, adds an accelerometer and
 * saves the chosen app's row. flashes waits for the torch to settle and then counts. Each test
 * changes one rule, such as VIP state, the master switch, shake, the time window or battery level,
 * and expects one count per path in the form "n n n". Calls end through the shadow
 * TelephonyManager, so no call is left running between measurements.
 */
package com.gtdev5.call_clash;

import static com.gtdev5.call_clash.FlashScreensTest.ring;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityEvent;

import com.gtdev5.call_clash.bean.CommLockInfo;
import com.gtdev5.call_clash.service.CallFlashService;
import com.gtdev5.call_clash.service.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The call, SMS and notification flash paths (J7, J8, J9) and the rules each of them checks. */
public class FlashPathsTest extends AppTestBase {
    /**
     * The only package whose notifications are expected to flash; setup saves it as a CommLockInfo
     * row.
     */
    private static final String CHAT = "com.example.chat";
    private TelephonyManager phone;
    private SensorManager sensors;
    private Sensor accel;

    @Before
    public void setUpPaths() {
        phone = app.getSystemService(TelephonyManager.class);
        sensors = app.getSystemService(SensorManager.class);
        // The shake check needs an accelerometer registered with the shadow sensor manager.
        accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accel);
        // each path switched on, 2 flashes of 30 ms on / 30 ms off, as the settings screens store them
        sp.edit().putBoolean("call_flash_trun_off", true).putInt("flash_count", 2).putInt("flash_open_time", 30).putInt("flash__time", 30)
                .putBoolean("message_trun_off", true).putInt("message_flash_count", 2).putInt("message_flash_opentime", 30).putInt("message_flash_closetime", 30)
                .putBoolean("notification_trun_off", true).putInt("notificantion_flashcount", 2).putInt("nofificaion_opentime", 30).putInt("nofificaion_closetime", 30).commit();
        CommLockInfo chosen = new CommLockInfo(); // a row as AppListActivity leaves an app switched on (isSetUnLock 0)
        chosen.setPackageName(CHAT);
        chosen.save();
    }

    private void endCall(int state) {
        // The number is only a label; every end of a call in these tests goes through this state
        // change.
        shadowOf(phone).setCallState(state, "10086");
    }

    private void sms() {
        // An SMS_RECEIVED broadcast with no message extras; the main looper runs so that
        // registered receivers handle it.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationService notifications;

    private void notification(String pkg) {
        AccessibilityEvent e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        e.setPackageName(pkg);
        if (notifications == null) notifications = Robolectric.setupService(NotificationService.class); // one, as Android keeps it
        notifications.onAccessibilityEvent(e);
    }

    /** Torch on-transitions of a flash path once the torch has stayed off 150 ms (none: 400 ms). */
    private int flashes(Runnable path) throws InterruptedException {
        // A fresh torch callback for each measurement, so the count starts at zero.
        List<long[]> log = torchLog();
        long start = System.currentTimeMillis();
        path.run();
        waitFor(() -> {
            // With no transition yet, a fake off entry at start + 250 ends the wait at start + 400
            // ms, which is the no-flash case.
            long[] last = log.isEmpty() ? new long[]{0, start + 250} : log.get(log.size() - 1);
            return last[0] == 0 && System.currentTimeMillis() - last[1] > 150;
        }, 3000);
        return ons(log);
    }

    private int call() throws InterruptedException {
        int n = flashes(() -> ring(app));
        // Ends the call so the next path starts with no call in progress.
        endCall(TelephonyManager.CALL_STATE_IDLE);
        return n;
    }

    /** Flashes of a call, an SMS and a notification of the chosen app. */
    private String everyPath() throws InterruptedException {
        // The order is call, SMS, notification, joined by spaces, e.g. "2 2 0".
        return call() + " " + flashes(this::sms) + " " + flashes(() -> notification(CHAT));
    }

    @Test
    public void vipCheckOnEveryPath() throws Exception {
        // Setup saves null update data, so there is no VIP record and every path stays dark.
        assertEquals("unpaid: no flash", "0 0 0", everyPath());
        // Kept to check that a paid run still uses the same call listener.
        Object listener = shadowOf(phone).getListener();
        setVipPaid();
        assertEquals("2 2 2", everyPath());
        assertSame("one call listener follows every call", listener, shadowOf(phone).getListener());
    }

    @Test
    public void masterSwitchOffStopsEveryPath() throws Exception {
        setVipPaid();
        // Setting "nolight_trun_off" to false must stop every path even with VIP.
        sp.edit().putBoolean("nolight_trun_off", false).commit();
        assertEquals("0 0 0", everyPath());
    }

    @Test
    public void callFlashStopsOnAnswerAndHangUp() throws Exception {
        setVipPaid();
        // 100 flashes keep the torch cycling long enough to end the call mid-cycle.
        sp.edit().putInt("flash_count", 100).commit();
        // Both answering (OFFHOOK) and hanging up (IDLE) must stop the flashing.
        for (int end : new int[]{TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE}) {
            List<long[]> log = torchLog();
            ring(app);
            assertTrue(waitFor(() -> ons(log) >= 2, 2000));
            endCall(end);
            assertStops(log);
            // Returns to idle so the next ring starts a new call.
            endCall(TelephonyManager.CALL_STATE_IDLE);
        }
        // the effect mode (built-in effect) stops as well
        sp.edit().putBoolean("effect_call_flash_trun_off", true).commit();
        List<long[]> log = torchLog();
        ring(app);
        assertTrue(waitFor(() -> ons(log) >= 1, 2000));
        endCall(TelephonyManager.CALL_STATE_IDLE);
        assertStops(log);
    }

    /** No new flash starts once the running on/off cycle has ended. */
    private void assertStops(List<long[]> log) throws InterruptedException {
        // Waits 150 ms for the running cycle to end, then 600 ms more. The count must not grow and
        // must stay under 10 of the 100 flashes.
        waitFor(() -> false, 150);
        int n = ons(log);
        waitFor(() -> false, 600);
        assertEquals(n, ons(log));
        assertTrue(n < 10);
    }

    private void shake() throws InterruptedException {
        // Two readings 60 ms apart, 0 and then 100 on the x axis, give a sudden change in
        // acceleration.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel).setValues(new float[]{0, 0, 0}).build());
        Thread.sleep(60);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel).setValues(new float[]{100, 0, 0}).build());
    }

    @Test
    public void shakeStopsEveryPathWhenSet() throws Exception {
        setVipPaid();
        sp.edit().putInt("flash_count", 100).putInt("message_flash_count", 100).putInt("notificantion_flashcount", 100).commit();
        List<long[]> log = torchLog();
        ring(app);
        assertTrue(waitFor(() -> ons(log) >= 2, 2000));
        shake();
        // With the shake option still off, flashing goes on past the shake.
        assertTrue("shake-to-stop is off", waitFor(() -> ons(log) >= 4, 1000));
        sp.edit().putBoolean("rock_mobile_trun_off", true).commit();
        // The first entry has no trigger because the earlier call is still flashing.
        for (Runnable path : new Runnable[]{() -> {} /* the call still flashing */, this::sms, () -> notification(CHAT)}) {
            List<long[]> l = torchLog();
            path.run();
            assertTrue(waitFor(() -> ons(l) >= 1, 2000));
            shake();
            assertStops(l);
        }
        // Ends the long call so it does not outlast the test.
        endCall(TelephonyManager.CALL_STATE_IDLE);
    }

    @Test
    public void timeWindowWithInclusiveEnds() throws Exception {
        setVipPaid();
        // Waits, up to 11 s, until the clock is before second 50, so the minute does not roll over
        // during the run.
        waitFor(() -> Calendar.getInstance().get(Calendar.SECOND) < 50, 11000);
        Calendar c = Calendar.getInstance();
        // Minutes of the day, e.g. 14:05 gives 845.
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        // A window whose start equals its end must still include the current minute.
        window(now, now);
        assertEquals("2 2 2", everyPath());
        // The window starts just after now or ends just before it, so now is outside. At 1439
        // (23:59) the window 0 to now - 1 is used instead.
        if (now < 1439) window(now + 1, 1439);
        else window(0, now - 1);
        assertEquals("a notification judges the window itself", 0, flashes(() -> notification(CHAT)));
        assertEquals("0 0 0", everyPath());
        // For example, now 845 gives the window 845 to 0, and now 300 gives 1439 to 300; both must
        // include now.
        if (now >= 720) window(now, 0); // evening to midnight
        else window(1439, now); // across midnight into the morning
        assertEquals("a window across midnight", 2, flashes(() -> notification(CHAT)));
    }

    /** The window as SettingActivity stores it (start and end, minutes of the day). */
    private void window(int start, int end) {
        // Splits minutes into hour and minute keys, e.g. 845 becomes 14 and 5.
        sp.edit().putInt("app_runtime_sh", start / 60).putInt("app_runtime_sm", start % 60)
                .putInt("app_runtime_eh", end / 60).putInt("app_runtime_em", end % 60).commit();
    }

    @Test
    public void outgoingCallReleasesItsListenersAtHangUp() {
        // Baseline count, since listeners may already be registered before this call.
        int sensorListeners = shadowOf(sensors).getListeners().size();
        // The outgoing call broadcast starts the call handling that registers the listeners.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        shadowOf(Looper.getMainLooper()).idle();
        endCall(TelephonyManager.CALL_STATE_OFFHOOK);
        endCall(TelephonyManager.CALL_STATE_IDLE);
        assertEquals("shake sensor", sensorListeners, shadowOf(sensors).getListeners().size());
        // Reads the shadow's private registration map, which must be empty after hang-up.
        assertEquals("call-state listener", 0, ((Map<?, ?>) ReflectionHelpers.getField(shadowOf(phone), "phoneStateRegistrations")).size());
    }

    @Test
    public void batteryBelowThresholdStopsEveryPath() throws Exception {
        setVipPaid();
        // Battery threshold of 30 percent.
        sp.edit().putInt("Power_percent", 30).commit();
        Robolectric.setupService(CallFlashService.class); // registers the battery receiver
        // 29 stops every path while 30 still flashes, so only a level strictly below the threshold
        // stops them.
        battery(29);
        assertEquals("0 0 0", everyPath());
        battery(30);
        assertEquals("2 2 2", everyPath());
    }

    private void battery(int level) {
        // Only the "level" extra is set; idling the main looper delivers the broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
