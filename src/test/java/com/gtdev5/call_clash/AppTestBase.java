package com.gtdev5.call_clash;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.gtdev5.call_clash.activity.SplashActivity;
import com.gtdev5.call_clash.receiver.PhoneReceiver;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared setup: the backend replacement on this machine, common_url pointed at it, a camera with a flash. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;
    protected Application app;
    protected SharedPreferences sp;
    protected CameraManager camera;

    @Before
    public void setUpApp() throws Exception {
        if (server == null) server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(app);
        sp.edit().putString("common_url", "http://localhost:" + server.port + "/app/").commit();
        DataSaveUtils.getInstance().saveUpdateData(null);
        java.lang.reflect.Field call = PhoneReceiver.class.getDeclaredField("callListener"); // one per process: new with each test's app
        call.setAccessible(true);
        call.set(null, null);
        camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(cc).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(camera).addCamera("0", cc);
        camera.setTorchMode("0", false);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** Runs the main looper until the condition holds, at most ms milliseconds. */
    protected boolean waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return false;
    }

    /** Types text into a field of the screen. */
    protected static void type(android.app.Activity a, int id, String text) {
        ((android.widget.TextView) a.findViewById(id)).setText(text);
    }

    /** Taps a view of the screen, then runs the main looper (ButterKnife's click debounce is lifted by a posted task). */
    protected static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The i-th row of a list, laid out as on a screen. */
    protected static android.view.View row(android.support.v7.widget.RecyclerView list, int i) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    /** A field of an object of the backend replacement (its codes, users, tickets, oss objects), read by reflection. */
    @SuppressWarnings("unchecked")
    protected static <T> T state(Object of, String field) throws Exception {
        java.lang.reflect.Field f = of.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(of);
    }

    protected boolean torch() {
        return shadowOf(camera).getTorchMode("0");
    }

    /** From now on, logs each change of the torch as {1 on / 0 off, System.currentTimeMillis()}. */
    protected List<long[]> torchLog() {
        List<long[]> log = Collections.synchronizedList(new ArrayList<>());
        camera.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String id, boolean on) {
                if (log.isEmpty() ? on : (log.get(log.size() - 1)[0] == 1) != on) log.add(new long[]{on ? 1 : 0, System.currentTimeMillis()});
            }
        }, null);
        return log;
    }

    /** The torch's off-to-on transitions in a torchLog. */
    protected static int ons(List<long[]> log) {
        synchronized (log) {
            return (int) log.stream().filter(e -> e[0] == 1).count();
        }
    }

    /** Runs the launcher until it moves on, holding the backend's update data (switches, goods, not-VIP record). */
    protected void launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing, 5000);
        shadowOf(app).clearNextStartedActivities();
    }

    /** The showing dialog of this class, or null. */
    protected static <T extends Dialog> T dialog(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        return null;
    }

    /** Test-only: a VIP record as a real payment would leave it. */
    protected void setVipPaid() {
        DataSaveUtils.getInstance().saveUpdateData(GsonUtils.fromJson(
                "{\"issucc\":true,\"vip\":{\"time\":\"2099-01-01\",\"isout\":false,\"count\":1}}", UpdateBean.class));
    }
}
