package com.gtdev5.call_clash;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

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
        camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(cc).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(camera).addCamera("0", cc);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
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

    protected boolean torch() {
        return shadowOf(camera).getTorchMode("0");
    }

    /** Test-only: a VIP record as a real payment would leave it. */
    protected void setVipPaid() {
        DataSaveUtils.getInstance().saveUpdateData(GsonUtils.fromJson(
                "{\"issucc\":true,\"vip\":{\"time\":\"2099-01-01\",\"isout\":false,\"count\":1}}", UpdateBean.class));
    }
}
