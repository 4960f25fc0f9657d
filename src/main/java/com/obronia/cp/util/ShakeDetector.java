/*
 * Detects shakes from accelerometer readings and notifies the registered ShakeListeners. Once
 * start registers it with the sensor service, onSensorChanged samples at most every 100 ms,
 * measures how far the acceleration moved since the last sample and calls onShake on every
 * listener when that passes threshold. stop unregisters it.
 */
package com.obronia.cp.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.FloatMath;

import java.util.ArrayList;

public final class ShakeDetector implements SensorEventListener
{
	/**
	 * Compared with the scaled speed from onSensorChanged; a higher value needs a harder shake.
	 */
	public int threshold = 2200;

	Context context;

	SensorManager sensorManager;

	ArrayList listeners;

	long lastTime;

	float lastX;

	float lastY;

	float lastZ;

	public ShakeDetector(Context context)
	{
		this.context = context;

		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		listeners = new ArrayList();
	}

	public final void start()
	{
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public final void addListener(ShakeListener listener)
	{
		// Adding the same listener twice has no effect.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public final void stop()
	{
		if (sensorManager != null) sensorManager.unregisterListener(this);
	}

	public final void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	public final void onSensorChanged(SensorEvent event)
	{
		long curTime = System.currentTimeMillis();
		// lastTime starts at 0, so the first event passes the gate. Its huge diffTime gives a tiny
		// speed, and the event only seeds lastX, lastY and lastZ.
		long diffTime = curTime - lastTime;
		if (diffTime >= 100L)
		{
			lastTime = curTime;
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			float deltaX = x - lastX;
			float deltaY = y - lastY;
			float deltaZ = z - lastZ;
			lastX = x;
			lastY = y;
			lastZ = z;
			// change of acceleration per elapsed time, scaled
			float speed = FloatMath.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / (float) diffTime * 10000.0F;
			// Example: at a 100 ms gap, speed is the change magnitude times 100, so a change of 22
			// m/s² gives 2200, which is not above the default threshold; a change of 23 gives 2300
			// and fires. Longer gaps shrink the speed.
			if (speed > (float) threshold)
			{
				for (int i = 0; i < listeners.size(); i++)
				{
					((ShakeListener) listeners.get(i)).onShake();
				}
			}
		}
	}
}
