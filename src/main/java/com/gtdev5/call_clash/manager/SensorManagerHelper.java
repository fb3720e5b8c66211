/*
 * Turns accelerometer readings into shake events. The constructor registers this object at game
 * rate, and each accepted reading is compared with the previous one. A fast enough change calls
 * the shake listener, so setShakeListener should come before readings arrive.
 */
package com.gtdev5.call_clash.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Registers itself for accelerometer updates as soon as it is constructed; stopSensor unregisters it.
 */
public class SensorManagerHelper implements SensorEventListener{

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private long lastUpdateTime;
    private float lastX, lastY, lastZ;
    private OnShakeListener shakeListener;

    public SensorManagerHelper(Context context) {
        this.context = context;
        initSensor();
    }


    public void initSensor() {
        // If the service or the accelerometer is missing, sensor stays null, nothing is registered
        // and stopSensor does nothing.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {// 获取加速度传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stopSensor() {
        if (sensor != null) {
            sensorManager.unregisterListener(this);
        }
    }



    public interface OnShakeListener{
        void onShake();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // Readings within 50 ms of the last accepted one are dropped before the stored values
        // change, so the next delta spans the whole gap.
        if (timeInterval < 50) return;
        lastUpdateTime = currentUpdateTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // This is the size of the change per millisecond, scaled by 10000. For example, a combined
        // change of 30 over 60 ms gives 30 / 60 * 10000 = 5000, which just reaches the threshold.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) /
                timeInterval * 10000;

        int shaking_speed = 5000;

        if (speed >= shaking_speed) {
            shakeListener.onShake();
        }
    }

    public void setShakeListener(OnShakeListener onShakeListener){
        shakeListener = onShakeListener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
