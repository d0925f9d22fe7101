/*
 * Runs as a foreground service that the step counter screen starts and stops. onCreate picks a
 * sensor and registers for it, onStartCommand sets the sensitivity and goes foreground,
 * onSensorChanged turns readings into steps through addSteps, and onDestroy undoes the
 * registration and the notification. The static helpers give the screens the same store name, day
 * key and formulas without binding to the service.
 */
package keum.daniel25.compass.stepcounterutlis;

import app.util.ParcelUtils;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.ServiceCompat;
import androidx.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts steps in the foreground while the step counter runs. Every step adds one to the day's
 * record in step_data_prefs (key yyyy-MM-dd, value the steps as an Integer), the store that the
 * step counter and history screens read, and refreshes the ongoing notification.
 *
 * <p>The accelerometer is used when there is one, so that the step_counter_sensitivity setting
 * decides what counts as a step: a step is a rise of the acceleration above gravity by more than
 * {@link #threshold(float)}. A device without an accelerometer falls back to the step counter
 * sensor, whose steps are taken as they come.
 */
public final class StepCountService extends Service implements SensorEventListener {
    /**
     * The screens open this same store and listen to it for changes.
     */
    public static final String STEP_DATA_PREFS = "step_data_prefs";
    public static final String EXTRA_SENSITIVITY = "sensitivity";
    public static final int NOTIFICATION_ID = 1;
    // Two peaks closer than this are one step: nobody walks more than four steps a second.
    public static final long MIN_STEP_INTERVAL_NS = 250_000_000L;

    /**
     * True from onCreate to onDestroy, so that a step counter screen created again shows whether
     * counting goes on.
     */
    public static boolean isRunning;

    public SensorManager sensorManager;
    public Sensor sensor;
    public float sensitivity = 2.0F;
    // Accelerometer: whether the last event was above the threshold, and when the last step was.
    public boolean aboveThreshold;
    /**
     * 0 means no step yet, so the first peak always counts.
     */
    public long lastStepTimestamp;
    // Step counter sensor: its running total at the previous event, -1 before the first one.
    public float lastSensorTotal = -1.0F;

    /**
     * The day's key in step_data_prefs, e.g. 2026-03-14.
     */
    public static String todayKey() {
        // Locale.US keeps the digits Western whatever the device language, so keys always match.
        // The date is the device's current day, so counting past midnight starts a new key.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * The acceleration above gravity, in m/s², that makes a step: 6 / sensitivity, so the default
     * 2 needs 3 m/s² and a higher setting counts gentler steps.
     */
    public static float threshold(float sensitivity) {
        // Floored at 0.5, so a sensitivity of 0 or below gives 12 m/s² instead of dividing by
        // zero.
        return 6.0F / Math.max(sensitivity, 0.5F);
    }

    /**
     * Burned calories for a number of steps: 0.03 kcal a step.
     */
    public static float calories(int steps) {
        // Computed in double, then narrowed: 1000 steps give 30.0.
        return (float) (steps * 0.03);
    }

    /**
     * The day's steps as stored, 0 when nothing is stored.
     */
    public static int todaySteps(Context context) {
        // Both the screen and onStartCommand use it, so the notification starts from the stored
        // count, not 0.
        return context.getSharedPreferences(STEP_DATA_PREFS, Context.MODE_PRIVATE).getInt(todayKey(), 0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        }
        // With no sensor nothing is registered, and onStartCommand stops the service after going
        // foreground.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The screen passes the setting; a restart by the system reads it from the preferences.
        if (intent != null && intent.hasExtra(EXTRA_SENSITIVITY)) {
            // Falls back to 2.0 only when the extra is present but not a float.
            sensitivity = intent.getFloatExtra(EXTRA_SENSITIVITY, 2.0F);
        } else {
            sensitivity = PreferenceManager.getDefaultSharedPreferences(this).getInt("step_counter_sensitivity", 2);
        }
        int steps = todaySteps(this);
        Notification notification = ParcelUtils.showStepNotification(this, steps, calories(steps));
        // Runs on every start command, before any stop. A service started with
        // startForegroundService must go foreground in time, even when it then stops for lack of a
        // sensor.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification,
                Build.VERSION.SDK_INT >= 34 ? ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH : 0);
        // Without a sensor there is nothing to count.
        if (sensor == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // START_STICKY asks the system to recreate the service after it is killed, so counting
        // resumes without the screen.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // STOP_FOREGROUND_REMOVE takes the ongoing notification away with the service.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is refused.
        return null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // The sensor reports the steps since boot; only the difference is new.
            float total = event.values[0];
            // The first event only sets the baseline, so steps from before the service started are
            // not added. Example: totals of 1200 then 1205 add 5. A total that does not grow adds
            // nothing and becomes the new baseline.
            if (lastSensorTotal >= 0 && total > lastSensorTotal) {
                addSteps((int) (total - lastSensorTotal));
            }
            lastSensorTotal = total;
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The vector's magnitude minus gravity is near 0 at rest. Example: (3, 4, 11) gives √146 ≈
        // 12.08, about 2.28 above gravity, which is under the default threshold of 3.
        float aboveGravity = (float) Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        float threshold = threshold(sensitivity);
        // Only the rising edge counts. A second crossing within MIN_STEP_INTERVAL_NS is dropped
        // but still sets aboveThreshold, so the reading must fall again before the next chance.
        if (!aboveThreshold && aboveGravity > threshold) {
            aboveThreshold = true;
            if (lastStepTimestamp == 0 || event.timestamp - lastStepTimestamp >= MIN_STEP_INTERVAL_NS) {
                lastStepTimestamp = event.timestamp;
                addSteps(1);
            }
        } else if (aboveThreshold && aboveGravity < threshold / 2) {
            // The next step needs the acceleration to fall back first.
            aboveThreshold = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Adds steps to the day's record and shows the new total in the notification.
     */
    public void addSteps(int count) {
        SharedPreferences stepData = getSharedPreferences(STEP_DATA_PREFS, Context.MODE_PRIVATE);
        String key = todayKey();
        // Read, add, write on every step. apply updates the in-memory value at once, so the next
        // step reads the new total, and the write fires the screen's listener. Example: 41 stored
        // plus 1 gives 42.
        int steps = stepData.getInt(key, 0) + count;
        stepData.edit().putInt(key, steps).apply();
        ParcelUtils.showStepNotification(this, steps, calories(steps));
    }
}
