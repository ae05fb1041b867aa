package com.dralenix.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Accelerometer listener that reports a shake: the acceleration beyond gravity has to pass
 * MIN_FORCE, and a new shake is reported at most every MIN_PAUSE milliseconds.
 */
public class ShakeEventListener implements SensorEventListener {

	private static final float MIN_FORCE = 10;
	private static final long MIN_PAUSE = 1000;

	private OnShakeListener mShakeListener;
	private long lastShake = 0;

	public interface OnShakeListener {
		void onShake();
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent se) {
		float x = se.values[0];
		float y = se.values[1];
		float z = se.values[2];
		double force = Math.sqrt(x * x + y * y + z * z) - 9.81;

		long now = System.currentTimeMillis();
		if (force > MIN_FORCE && now - lastShake > MIN_PAUSE) {
			lastShake = now;
			if (mShakeListener != null) {
				mShakeListener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
