/*
 * Detects shakes from accelerometer samples. onSensorChanged keeps the previous reading and its
 * time, drops samples closer together than UPTATE_INTERVAL_TIME ms, and turns the change between
 * two kept samples into a speed compared with SPEED_SHRESHOLD. The constructor starts listening at
 * once; start and stop pair up through the listening flag, and the shake callback is set or
 * cleared independently of listening.
 */
package com.gartedor.benew.guest.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：监听加速度传感器，两次采样间的加速度变化速度超过阈值即为一次摇动。
 * 创建后即开始监听；stop停止，start重新开始。
 */
public class ShakeListener implements SensorEventListener {
    // 速度阈值，超过即为摇动
    private static final int SPEED_SHRESHOLD = 3000;
    // 两次采样的最小间隔（毫秒）
    private static final int UPTATE_INTERVAL_TIME = 70;

    private SensorManager sensorManager;
    private Sensor sensor;
    private OnShakeListener onShakeListener;
    /**
     * True only when registration succeeded; it prevents a double registration and an unregister
     * that has nothing to remove.
     */
    private boolean listening = false;

    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Zero means there is no previous sample to compare with.
     */
    private long lastUpdateTime;

    public ShakeListener(Context context) {
        // If the service is unavailable this is null and start does nothing.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    /**
     * 开始监听（已在监听时不重复注册）
     */
    public void start() {
        if (listening || sensorManager == null) {
            return;
        }
        // Without an accelerometer listening stays false, so each later start tries again.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // A fresh start compares against the first sample, not a stale one.
            lastUpdateTime = 0;
            // SENSOR_DELAY_GAME delivers samples faster than the 70 ms gate, so most of them are
            // dropped.
            listening = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 停止监听
     */
    public void stop() {
        if (listening) {
            // Removes this listener from every sensor it was registered for.
            sensorManager.unregisterListener(this);
            listening = false;
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    /**
     * 去掉摇动回调
     */
    public void unregistShakeListener() {
        // The sensor keeps delivering samples; only stop ends that.
        onShakeListener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        if (lastUpdateTime != 0 && timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The first sample is only stored, so no delta is taken against the zero starting values.
        boolean first = lastUpdateTime == 0;
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        lastUpdateTime = currentUpdateTime;
        if (first) {
            return;
        }

        // The change in acceleration over the gap is scaled by 10000: deltas 3, 4, 0 give 5, and
        // over 100 ms that is 500, below the threshold; a change of 21 over 70 ms gives 3000,
        // which counts as a shake.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
                / timeInterval * 10000;
        // Every qualifying sample fires, so one shake can call onShake several times, at most once
        // per 70 ms.
        if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
