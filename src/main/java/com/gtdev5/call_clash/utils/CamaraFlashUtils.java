/*
 * Turns the device torch on or off through CameraManager. The open and close methods are aliases
 * of the turn methods, and all four route to one static helper.
 */
package com.gtdev5.call_clash.utils;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * 闪光灯（手电筒模式），第一个带闪光灯的摄像头；无闪光灯时不做任何事
 */
public class CamaraFlashUtils {
    private CameraManager cameraManager;

    public CamaraFlashUtils(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public void turnOnFlash() {
        setTorch(cameraManager, true);
    }

    public void turnOffFlash() {
        setTorch(cameraManager, false);
    }

    public void openFlash() {
        turnOnFlash();
    }

    public void closeFlash() {
        turnOffFlash();
    }

    /**
     * Static and synchronized, so calls from every instance serialize on the class. Only the first
     * camera reporting a flash is switched, and any camera error is printed and swallowed.
     */
    private static synchronized void setTorch(CameraManager manager, boolean on) {
        try {
            for (String id : manager.getCameraIdList()) {
                if (Boolean.TRUE.equals(manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    manager.setTorchMode(id, on);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
