/*
 * Drives the flash settings screens through Robolectric as a user would: it opens activities,
 * clicks rows that open dialogs and moves seek bars. It then checks the stored values that a
 * reopened screen shows, and the torch activity recorded in the lists that torchLog returns.
 * Static helpers open a screen, read a TextView, lay out a RecyclerView so a row's child can be
 * clicked, and replay a dialog script of (view id, value) pairs in which NaN means a tap. Flash
 * counts are checked with settled, which waits for the expected count and then 300 ms more, so
 * extra flashes still show. setVipPaid is called before each call, SMS or notification event whose
 * flashing is checked.
 */
package com.gtdev5.call_clash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gtdev5.call_clash.activity.AppListActivity;
import com.gtdev5.call_clash.activity.CallFlashActivity;
import com.gtdev5.call_clash.activity.FlashDetailActivity;
import com.gtdev5.call_clash.activity.MainActivity;
import com.gtdev5.call_clash.activity.MessageFlashLightActivity;
import com.gtdev5.call_clash.activity.NotificationBootPageActivity;
import com.gtdev5.call_clash.activity.NotificationFlashActivity;
import com.gtdev5.call_clash.activity.ScintillationEffectActivity;
import com.gtdev5.call_clash.activity.TestFlashActivity;
import com.gtdev5.call_clash.service.NotificationService;
import com.gtdev5.call_flash4.R;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The flash settings screens and their dialogs (J4, J5, J6, J8, J9) as a user works them. */
public class FlashScreensTest extends AppTestBase {

    static <T extends Activity> T open(Class<T> screen) {
        // Builds the activity and runs Robolectric's setup, so each call gives a fresh instance
        // that reads whatever an earlier instance stored.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static String text(View v) {
        // The cast is unchecked, so the view must be a TextView or a subclass; any other view
        // throws ClassCastException.
        return ((TextView) v).getText().toString();
    }

    /**
     * NaN is tested with Double.isNaN because NaN never equals itself, so every real value, 0
     * included, still means a seek-bar move.
     */
    static final double TAP = Double.NaN;

    /** Opens a dialog by a row of the screen, then by (view id, value) pairs moves its seek bars or taps (TAP). */
    static void dialog(Activity a, int row, double... steps) {
        // Looks up the row on the activity and hands it to the View overload, which does the click
        // and the steps.
        dialog(a.findViewById(row), steps);
    }

    static void dialog(View opener, double... steps) {
        opener.performClick();
        // The click must show its dialog at once; otherwise getLatestDialog returns an older
        // dialog or null and the steps act on the wrong views.
        Dialog d = ShadowDialog.getLatestDialog();
        // Steps come in pairs, so an odd-length array reads past its end; for example
        // (R.id.openSeekBar, 120, R.id.queding, TAP) sets that seek bar to 120 and then clicks
        // R.id.queding.
        for (int i = 0; i < steps.length; i += 2) {
            // The id travels as a double, which holds every int exactly, and is cast back here.
            View v = d.findViewById((int) steps[i]);
            if (Double.isNaN(steps[i + 1])) v.performClick();
            else ((IndicatorSeekBar) v).setProgress((float) steps[i + 1]);
        }
    }

    /** A child view of a list row, after laying the list out. */
    static View row(Activity a, int list, int position, int child) {
        RecyclerView r = a.findViewById(list);
        // Measures and lays out the list at a fixed 1080 by 8000 pixels so rows get bound to view
        // holders; a position that is still unbound yields null from
        // findViewHolderForAdapterPosition and a NullPointerException on the next line.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 8000);
        return r.findViewHolderForAdapterPosition(position).itemView.findViewById(child);
    }

    int rows(Activity a, int list) {
        // Counts adapter items, not laid-out rows, so it needs no layout pass.
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** An incoming call: the phone-state broadcast, then the ringing state. */
    static void ring(Context app) {
        // The broadcast goes out first and the main looper is idled so receivers run; only then is
        // the shadow TelephonyManager's call state set, which serves code that listens for state
        // changes.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
    }

    /** The torch's on-transitions once n are reached and 300 ms more have passed. */
    int settled(List<long[]> log, int n) throws InterruptedException {
        // The result of waitFor is ignored, so a timeout shows up only in the caller's
        // assertEquals on the returned count.
        waitFor(() -> ons(log) == n, 3000);
        // A condition that is never true makes waitFor simply wait 300 ms; for n = 0 the first
        // wait returns at once, so this window is the whole check that nothing flashed.
        waitFor(() -> false, 300);
        return ons(log);
    }

    /** Whether the torch's first flash lasted at least 110 ms and the pause after it less than 400 ms. */
    static boolean timed(List<long[]> log) {
        // Reads index 1 of the first three entries as millisecond times; with 120 ms on and 50 ms
        // off, 120 >= 110 and 50 < 400 both hold, leaving margin for scheduling delay.
        return log.get(1)[1] - log.get(0)[1] >= 110 && log.get(2)[1] - log.get(1)[1] < 400;
    }

    @Test
    public void callFlashSettingsReachTheCall() throws Exception {
        CallFlashActivity a = open(CallFlashActivity.class);
        // Turns the call-flash switch on; a second click later turns it off again.
        a.findViewById(R.id.swich_btn).performClick();
        // Chooses radio1 and a count of 3; the loop-count dialog repeats this with 2, and the
        // timing dialog sets 120 ms on and 50 ms off.
        dialog(a, R.id.rv_flash_count, R.id.radio1, TAP, R.id.flash_count_SeekBar, 3, R.id.queding, TAP);
        dialog(a, R.id.rv_flash_frequency, R.id.openSeekBar, 120, R.id.closeSeekBar, 50, R.id.queding, TAP);
        dialog(a, R.id.rv_flash_loop_count, R.id.radio1, TAP, R.id.flash_count_SeekBar, 2, R.id.queding, TAP);
        a = open(CallFlashActivity.class); // stored: shown again
        // Joins the three labels and the stored switch preference into one string, so a single
        // assertion reports every mismatch at once.
        assertEquals("3次 120ms 2次 true", text(a, R.id.txt_flash_count) + " " + text(a, R.id.txt_frequency) + " "
                + text(a, R.id.txt_loop_count) + " " + sp.getBoolean("call_flash_trun_off", false));
        // preview of the timing dialog lights the torch
        List<long[]> log = torchLog();
        dialog(a, R.id.rv_flash_frequency, R.id.yulan, TAP);
        assertTrue(waitFor(() -> log.size() == 2, 2000));
        // Called only after the preview, so the preview runs without it.
        setVipPaid();
        // A fresh log means the count covers only the call's flashes, not the preview's.
        List<long[]> call = torchLog();
        ring(app);
        // Asserts 3, the flash count set above, and not 3 times the loop count of 2.
        assertEquals(3, settled(call, 3));
        assertTrue(timed(call)); // 120 ms on, 50 ms off
        // switched off: no flash
        a.findViewById(R.id.swich_btn).performClick();
        // The call goes idle first so that ringing again is a state change; with the switch off,
        // the fresh log must stay at zero.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        List<long[]> off = torchLog();
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertEquals(0, settled(off, 0));
    }

    @Test
    public void testFlashRingsAndFlashesUntilTapped() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every media source reports a 1000 ms duration with no preparation delay, and each
        // MediaPlayer created is collected so the ringtone player can be inspected.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        CallFlashActivity a = open(CallFlashActivity.class);
        a.findViewById(R.id.btn_flash).performClick();
        // The same started intent builds both test-screen instances below.
        Intent started = shadowOf(a).getNextStartedActivity();
        List<long[]> log = torchLog();
        ActivityController<TestFlashActivity> test = Robolectric.buildActivity(TestFlashActivity.class, started).setup();
        assertTrue("ringtone", players.get(0).isPlaying());
        assertTrue(waitFor(() -> ons(log) == 1, 1000));
        // A click on the root view R.id.cy_parent must end the screen.
        test.get().findViewById(R.id.cy_parent).performClick();
        assertTrue(test.get().isFinishing());
        assertEquals(110, shadowOf(test.get()).getResultCode());
        waitFor(() -> false, 1200); // the running on/off cycle ends, no next one
        assertEquals("stopped", 1, ons(log));
        test.destroy();
        // Destroying the screen must stop the first player, the one the tapped screen started.
        assertTrue(!players.get(0).isPlaying());
        // left without a tap (as by rotation): blinking stops and the player is released
        List<long[]> left = torchLog();
        // The second instance creates a second MediaPlayer, players.get(1), which is the one
        // checked for release.
        ActivityController<TestFlashActivity> gone = Robolectric.buildActivity(TestFlashActivity.class, started).setup();
        assertTrue(waitFor(() -> ons(left) == 1, 1000));
        gone.destroy();
        waitFor(() -> false, 1500);
        assertEquals(1, ons(left));
        // Robolectric's shadow enters END only on release, so this proves release and not just a
        // stop.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void messageFlashSettingsReachTheSms() throws Exception {
        MessageFlashLightActivity a = open(MessageFlashLightActivity.class);
        a.findViewById(R.id.swich_btn).performClick();
        // Unlike the call screen's count dialog, no radio choice is made here.
        dialog(a, R.id.rv_flash_count, R.id.flash_count_SeekBar, 2, R.id.queding, TAP);
        dialog(a, R.id.rv_flash_frequency, R.id.openSeekBar, 120, R.id.closeSeekBar, 50, R.id.queding, TAP);
        a = open(MessageFlashLightActivity.class);
        assertEquals("2次 120ms true", text(a, R.id.txt_flash_count) + " " + text(a, R.id.txt_frequency) + " "
                + ((CompoundButton) a.findViewById(R.id.swich_btn)).isChecked());
        setVipPaid();
        List<long[]> log = torchLog();
        // The broadcast carries no message extras; only its action is expected to lead to 2
        // flashes.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        assertEquals(2, settled(log, 2));
        assertTrue(timed(log));
    }

    @Test
    public void notificationFlashForChosenApps() throws Exception {
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Main");
        // Registers a launchable activity for a package other than the app, so the app list has a
        // chosen candidate besides the app itself.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, launcher);
        ActivityController<NotificationFlashActivity> screen = Robolectric.buildActivity(NotificationFlashActivity.class).setup();
        NotificationFlashActivity a = screen.get();
        assertTrue(waitFor(() -> sp.getBoolean("lock_is_init_db", false), 5000)); // first run lists the launcher apps
        // The label shows 0 before any app is switched on.
        assertEquals("0", text(a, R.id.txt_listsize));
        a.findViewById(R.id.rv_flash_applist).performClick();
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Row order is not fixed, so row 0's name decides whether the chat app sits at row 0 or
        // row 1; this relies on those two being the first rows.
        int chatRow = text(row(list, R.id.rv_app_list, 0, R.id.txt_icon_name)).equals(chat.getPackageName()) ? 0 : 1;
        row(list, R.id.rv_app_list, chatRow, R.id.swicth_trun_on).performClick();
        screen.pause().resume(); // back from the app list
        // The count reaches 1 after the resume, once the list screen's switch is stored.
        assertEquals("1", text(a, R.id.txt_listsize));
        a.findViewById(R.id.swich_btn).performClick();
        dialog(a, R.id.rv_flash_count, R.id.flash_count_SeekBar, 3, R.id.queding, TAP);
        dialog(a, R.id.rv_flash_frequency, R.id.openSeekBar, 120, R.id.closeSeekBar, 50, R.id.queding, TAP);
        setVipPaid();
        // The accessibility service is created directly, so events are fed to onAccessibilityEvent
        // by hand.
        NotificationService service = Robolectric.setupService(NotificationService.class);
        // The loop variable shadows the field app, hence this.app; the chosen chat app must flash
        // 3 times and the app's own package 0.
        for (String app : new String[]{chat.getPackageName(), this.app.getPackageName()}) {
            AccessibilityEvent e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
            e.setPackageName(app);
            List<long[]> log = torchLog();
            service.onAccessibilityEvent(e);
            int n = app.equals(chat.getPackageName()) ? 3 : 0;
            assertEquals(app, n, settled(log, n));
            // timed reads three entries, so it is skipped when no flash is expected.
            assertTrue(n == 0 || timed(log));
        }
    }

    @Test
    public void notificationGuideUntilAccessibilityIsOn() throws Exception {
        MainActivity m = open(MainActivity.class);
        while (shadowOf(m).getNextStartedActivity() != null) ;
        m.findViewById(R.id.rv_notification_setting).performClick();
        Activity guide = Robolectric.buildActivity(NotificationBootPageActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        // With accessibility still off, the row leads to the guide, and after the guide's setup
        // the next started intent must be the accessibility settings action.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(m).getNextStartedActivity().getAction());
        guide.findViewById(R.id.btn_sure).performClick();
        assertTrue(guide.isFinishing());
        // Listing the service's flattened component name in ENABLED_ACCESSIBILITY_SERVICES marks
        // it as on, so the same row must now open NotificationFlashActivity directly.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, NotificationService.class).flattenToString());
        m.findViewById(R.id.rv_notification_setting).performClick();
        assertEquals(NotificationFlashActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    /** From the call-flash screen to the effects list. */
    private ScintillationEffectActivity effects(CallFlashActivity cf) {
        cf.findViewById(R.id.rv_flash_texiao).performClick();
        // The list is built from the started intent, so it sees whatever extras the call screen
        // passes.
        return Robolectric.buildActivity(ScintillationEffectActivity.class, shadowOf(cf).getNextStartedActivity()).setup().get();
    }

    /** Opens an effect of the list: its phases. */
    private ActivityController<FlashDetailActivity> phases(Activity list, int position) {
        row(list, R.id.recy, position, R.id.item_parent).performClick();
        // Returned as a controller so callers can rebuild or inspect the detail screen's
        // lifecycle.
        return Robolectric.buildActivity(FlashDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    @Test
    public void effectsListAddDeleteSelect() throws Exception {
        ActivityController<CallFlashActivity> call = Robolectric.buildActivity(CallFlashActivity.class).setup();
        ScintillationEffectActivity list = effects(call.get());
        assertEquals(3, rows(list, R.id.recy));
        // Two taps add two custom effects after the three built-in ones, at positions 3 and 4.
        list.findViewById(R.id.head_right_img).performClick();
        list.findViewById(R.id.head_right_img).performClick();
        assertEquals("自定义特效2", text(row(list, R.id.recy, 4, R.id.title)));
        assertTrue("built-in: no delete", row(list, R.id.recy, 0, R.id.txt_delete).getVisibility() != View.VISIBLE);
        // Deleting position 3, the first custom effect, leaves 4 rows, and a rebuilt list must
        // still show 4.
        row(list, R.id.recy, 3, R.id.txt_delete).performClick();
        assertEquals(4, rows(list, R.id.recy));
        list = effects(call.get()); // stored
        assertEquals(4, rows(list, R.id.recy));
        // the built-in effect 2: its three phases, read-only; use it
        FlashDetailActivity detail = phases(list, 1).get();
        assertEquals(3, rows(detail, R.id.recy));
        // On a built-in effect the add control is hidden.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.head_right_title).getVisibility());
        detail.findViewById(R.id.txt_use).performClick();
        // Result code 119 and selectPosition 1 carry the choice back; after resume, the call
        // screen names the second built-in effect.
        assertEquals(119, shadowOf(detail).getResultCode());
        assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("selectPosition", -1));
        call.pause().resume();
        assertEquals("默认特效2", text(call.get(), R.id.txt_texiao));
    }

    @Test
    public void sixthPhaseIsRefusedAndLeavesFive() throws Exception {
        ScintillationEffectActivity list = effects(open(CallFlashActivity.class));
        list.findViewById(R.id.head_right_img).performClick();
        // Position 3 is the custom effect just added, so every phase below is one the test adds.
        FlashDetailActivity d = phases(list, 3).get();
        // Six add attempts, each with closeSeekBar at 2 and confirmed; the sixth must raise the
        // toast and leave 5 phases.
        for (int i = 0; i < 6; i++) dialog(d, R.id.head_right_title, R.id.closeSeekBar, 2, R.id.queding, TAP);
        assertEquals("最多可添加5个阶段", ShadowToast.getTextOfLatestToast());
        assertEquals(5, rows(d, R.id.recy));
    }

    @Test
    public void phasePreviewsAndDeletesKeepToTheirPhases() throws Exception {
        ScintillationEffectActivity list = effects(open(CallFlashActivity.class));
        list.findViewById(R.id.head_right_img).performClick();
        FlashDetailActivity d = phases(list, 3).get();
        // a dialog preview of 3 blinks cut short by one of 1 blink: that one blinks once
        List<long[]> log = torchLog();
        // Previews without confirming, with stopSeekBar at 0; two log entries must appear before
        // the preview is cut short.
        dialog(d, R.id.head_right_title, R.id.stopSeekBar, 0, R.id.yulan, TAP);
        assertTrue(waitFor(() -> log.size() == 2, 2000));
        Dialog p = ShadowDialog.getLatestDialog();
        ((IndicatorSeekBar) p.findViewById(R.id.closeSeekBar)).setProgress(1);
        p.findViewById(R.id.yulan).performClick();
        // Two on-transitions in all: one from the cut-short preview and one from the 1-blink
        // preview, so the first preview's remaining blinks never run.
        assertEquals(2, settled(log, 2));
        p.findViewById(R.id.queding).performClick();
        // Adds two more 1-blink phases, giving three; played twice each, they make the six blinks
        // expected below.
        for (int i = 0; i < 2; i++) dialog(d, R.id.head_right_title, R.id.closeSeekBar, 1, R.id.stopSeekBar, 0, R.id.queding, TAP);
        // a phase deleted while the preview plays: the preview still plays all six blinks
        List<long[]> preview = torchLog();
        d.findViewById(R.id.txt_yulan).performClick();
        row(d, R.id.recy, 2, R.id.txt_delete).performClick();
        assertEquals(6, settled(preview, 6));
        // The torch must be off once the preview ends.
        assertTrue(!torch());
        dialog(d, R.id.head_right_title, R.id.queding, TAP);
        // Adding a phase rewrites the list: three phases, minus the deleted one, plus the new one,
        // gives 3 rows.
        assertEquals(3, rows(d, R.id.recy)); // the deleted phase stays out
    }

    @Test
    public void customEffectPhasesStoredPreviewedAndReplayedOnCall() throws Exception {
        ActivityController<CallFlashActivity> call = Robolectric.buildActivity(CallFlashActivity.class).setup();
        CallFlashActivity cf = call.get();
        cf.findViewById(R.id.swich_btn).performClick();
        // Turns on both switches, then sets a loop count of 2, which the call at the end repeats
        // the phases by.
        cf.findViewById(R.id.swich_effect_btn).performClick();
        dialog(cf, R.id.rv_flash_loop_count, R.id.radio1, TAP, R.id.flash_count_SeekBar, 2, R.id.queding, TAP);
        ScintillationEffectActivity list = effects(cf);
        list.findViewById(R.id.head_right_img).performClick();
        FlashDetailActivity d = phases(list, 3).get();
        // add two phases (the first one previewed in its dialog), then edit the first one's count and pause
        List<long[]> log = torchLog();
        // The R.id.queding tap follows the preview tap at once, so the four entries awaited next
        // come from a preview that keeps going after the dialog is confirmed.
        dialog(d, R.id.head_right_title, R.id.openSeekBar, 60, R.id.closeSeekBar, 2, R.id.stopSeekBar, 0.1, R.id.yulan, TAP, R.id.queding, TAP);
        assertTrue(waitFor(() -> log.size() == 4, 2000));
        dialog(d, R.id.head_right_title, R.id.openSeekBar, 80, R.id.closeSeekBar, 1, R.id.queding, TAP);
        // Edits row 0 through its own R.id.txt_edit view, setting its count to 3 and its stop to
        // 0.
        dialog(row(d, R.id.recy, 0, R.id.txt_edit), R.id.closeSeekBar, 3, R.id.stopSeekBar, 0, R.id.queding, TAP);
        // Rebuilt from the same intent so the rows come from storage.
        d = Robolectric.buildActivity(FlashDetailActivity.class, d.getIntent()).setup().get(); // stored
        assertEquals("60ms 3次 0.0s 80ms 1次", text(row(d, R.id.recy, 0, R.id.txt_opentime)) + " " + text(row(d, R.id.recy, 0, R.id.txt_flash_count))
                + " " + text(row(d, R.id.recy, 0, R.id.txt_stoptime))
                + " " + text(row(d, R.id.recy, 1, R.id.txt_opentime)) + " " + text(row(d, R.id.recy, 1, R.id.txt_flash_count)));
        List<long[]> preview = torchLog();
        d.findViewById(R.id.txt_yulan).performClick();
        // (3 + 1) blinks per pass times 2 passes gives 8.
        assertEquals(8, settled(preview, 8)); // every phase twice
        assertTrue("0.5 s pause after the second phase", preview.get(8)[1] - preview.get(7)[1] >= 400);
        d.findViewById(R.id.txt_use).performClick();
        call.pause().resume();
        // The used effect is the first custom one, shown after the call screen resumes.
        assertEquals("自定义特效1", text(cf, R.id.txt_texiao));
        setVipPaid();
        List<long[]> ring = torchLog();
        ring(app);
        assertEquals(8, settled(ring, 8)); // 2 loops of 3 + 1
    }
}
