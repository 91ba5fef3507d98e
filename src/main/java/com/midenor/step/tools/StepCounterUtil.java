/*
 * Wraps the system step counter sensor. start registers this object for that sensor and passes
 * each reading to one listener until stop unregisters it. Each reading is the total number of
 * steps since boot.
 */
package com.midenor.step.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 计步器：监听系统计步传感器，把开机以来的总步数交给监听者
 */
public class StepCounterUtil implements SensorEventListener {
    public interface OnStepCountListener {
        void onStepCount(long stepCount);
    }

    private SensorManager sensorManager;
    private OnStepCountListener listener;

    public StepCounterUtil(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start(OnStepCountListener listener) {
        // The listener is stored before registering, so a reading that arrives at once finds it; a
        // second start replaces the listener.
        this.listener = listener;
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The counter reports its running total as a float, and the cast drops any fraction, so
        // 1600.0 gives 1600.
        listener.onStepCount((long) event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
