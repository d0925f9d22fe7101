/*
 * Adds an accelerometer to the shadow SensorManager before each test, opens the step counter from
 * Home, and drives StepCountService by sending synthetic acceleration peaks to the registered
 * listeners. The first test seeds the day's record at 1000 and sets sensitivity 4. It then starts
 * counting, sends three peaks of which two count, and checks the calorie and distance readouts in
 * km and miles and the notification. Finally it stops and resets through the pause dialog. The
 * second test denies the start request and follows the resulting dialog to the app's system
 * settings page.
 */
package keum.daniel25.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static keum.daniel25.compass.CompassScreens.text;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import app.billing.IdResources;

import keum.daniel25.compass.stepcounterutlis.StepCountService;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The step counter job, from the app's start: Home's step-counter row, start, count at the set sensitivity, stop, reset. */
@RunWith(RobolectricTestRunner.class)
public class StepCounterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Sensor accelerometer;
    /**
     * A nanosecond event clock that starts at 0 for each test instance and only rises.
     */
    private long timestamp;

    @Before
    public void deviceWithAccelerometer() {
        // The shadow SensorManager offers only the sensors added to it.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
    }

    private static MainActivity openStepCounter() {
        MainActivity main = CompassScreens.open(IdResources.menu_step_counter);
        // findViewById gives null unless the row really led to the step-counter screen.
        assertNotNull("the step counter is shown", main.findViewById(IdResources.startStopButton));
        return main;
    }

    /** One walking step: the acceleration rises above gravity by `above` m/s², then falls back. */
    private void step(float above) {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // Each step is two events: a peak at gravity plus above, then a return to gravity. Only
        // the z axis is set, so the vector's length equals z.
        for (float z : new float[] {SensorManager.GRAVITY_EARTH + above, SensorManager.GRAVITY_EARTH}) {
            // Events are 300 ms apart by sensor timestamp, so one step spans 600 ms.
            timestamp += 300_000_000L;
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {0, 0, z}).setTimestamp(timestamp).build());
        }
    }

    @Test
    public void startCountsSensorStepsIntoTheDayRecordAndStopResetClears() {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS);
        // Seeds 1000 steps under today's key, so counting is seen to add to an existing record
        // rather than start from zero.
        app.getSharedPreferences("step_data_prefs", 0).edit().putInt(StepCountService.todayKey(), 1000).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("step_counter_sensitivity", 4).commit();
        MainActivity main = openStepCounter();
        assertEquals("1000", text(main, IdResources.stepCounter));

        main.findViewById(IdResources.startStopButton).performClick();
        // Start only sends the intent, and Robolectric does not run services by itself. The
        // service is therefore built below from this same intent, then created and started by
        // hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StepCountService.class.getName(), started.getComponent().getClassName());
        assertEquals("Stop", text(main, IdResources.startStopButton));
        // The startCommand arguments are flags 0 and startId 1.
        ServiceController<StepCountService> service = Robolectric.buildService(StepCountService.class, started).create().startCommand(0, 1);
        step(2.0F);
        step(2.0F);
        step(1.0F); // under sensitivity 4's 1.5 m/s² (the default 2 needs 3): not a step

        // The total is 1000 + 2, because the two 2.0 peaks cross the 1.5 m/s² threshold and the
        // 1.0 peak does not.
        assertEquals(1002, app.getSharedPreferences("step_data_prefs", 0).getInt(StepCountService.todayKey(), 0));
        assertEquals("1002", text(main, IdResources.stepCounter));
        assertEquals("30.1", text(main, IdResources.calorieCounter));
        assertEquals("0.80", text(main, IdResources.distanceCounter));
        assertEquals("km", text(main, IdResources.distanceUnitText));
        // The ongoing notification is looked up under id 1.
        assertNotNull("ongoing notification", shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));

        // The unit setting switches the distance to miles at once.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("measurement_unit", "imperial").commit();
        // Idling lets the preference change reach the screen before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The same distance in miles: 0.80 km × 0.621 ≈ 0.497, shown as 0.50.
        assertEquals("0.50", text(main, IdResources.distanceCounter));
        assertEquals("mile", text(main, IdResources.distanceUnitText));

        // Stop pauses: the service is stopped, the record stays, the pause dialog's undo button resets the day.
        main.findViewById(IdResources.startStopButton).performClick();
        // The shadow records stopService. The controller's destroy must still be called to run the
        // service's onDestroy, after which isRunning is expected to be false.
        assertEquals(StepCountService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(StepCountService.isRunning);
        assertEquals("Start", text(main, IdResources.startStopButton));
        AlertDialog pause = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(pause.isShowing());
        // The neutral button is the pause dialog's undo. The day's key must then be gone entirely,
        // not just set to 0, and the screen shows 0.
        pause.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pause.isShowing());
        assertFalse(app.getSharedPreferences("step_data_prefs", 0).contains(StepCountService.todayKey()));
        assertEquals("0", text(main, IdResources.stepCounter));
    }

    @Test
    public void startWithoutPermissionAsksForItAndADenialOffersTheAppSettings() {
        MainActivity main = openStepCounter();
        main.findViewById(IdResources.startStopButton).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Nothing is granted in this test, so Start must ask. Only the first requested permission
        // is checked.
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION, asked.requestedPermissions[0]);

        // The denial array is sized to the request, so every requested permission gets an answer.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Start", text(main, IdResources.startStopButton));
        AlertDialog required = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clears activities recorded earlier, so the next started activity is the one the dialog's
        // button starts.
        shadowOf(app).clearNextStartedActivities();
        required.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
