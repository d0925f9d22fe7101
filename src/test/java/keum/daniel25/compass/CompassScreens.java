/*
 * Static helpers that drive the app under Robolectric for the screen tests. Through the framework
 * shadows they give the device sensors, a torch camera and location fixes, and they write
 * preferences. They also launch MainActivity through AppStart and tap Home rows, feed sensor
 * readings and accuracy changes to registered listeners, and read back texts, dialogs and the
 * activity-scoped CompassViewModel. Almost every helper that changes state ends by idling the main
 * looper, so posted work and observers have run before the caller asserts. The tests add device
 * hardware with addSensors and addTorch before calling open.
 */
package keum.daniel25.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import java.time.Duration;
import java.time.Instant;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.ToDoubleFunction;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** The compass screens as a user reaches them: the app's start, then a row on Home. */
final class CompassScreens {
    private CompassScreens() {
    }

    /** Puts the given sensors on the device. */
    static void addSensors(int... types) {
        SensorManager sensorManager = sensorManager();
        for (int type : types) {
            // Each call adds a new sensor of that type to the shadow SensorManager, so
            // getDefaultSensor(type) then finds it.
            shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(type));
        }
    }

    /** Gives the device a back camera with a flash unit (the torch). */
    static void addTorch() {
        CameraManager cameraManager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // This characteristic is what marks camera "0" as having a flash unit.
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameraManager).addCamera("0", characteristics);
    }

    static boolean torchOn() {
        CameraManager cameraManager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // Reads the torch state the shadow recorded for camera "0", the id that addTorch
        // registers.
        return shadowOf(cameraManager).getTorchMode("0");
    }

    /** Writes a default preference (as the settings screen does). */
    static void setting(String key, Object value) {
        var editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // Booleans are stored as booleans and everything else is cast to String, so any other
        // value type throws ClassCastException.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // commit() writes synchronously; the idle then runs whatever work the change posted to the
        // main looper before the caller checks the screen.
        editor.commit();
        idle();
    }

    /** Launches the app and taps a Home row, then lets the menu animation and navigation finish. */
    static MainActivity open(int homeRow) {
        MainActivity main = AppStart.launch();
        tapRow(main, homeRow);
        return main;
    }

    static void tapRow(MainActivity main, int homeRow) {
        main.findViewById(homeRow).performClick();
        // Advances the looper clock by two seconds so that delayed runnables fire; idle() alone
        // runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static int currentDestination(MainActivity main) {
        return Navigation.findNavController(main, R.id.nav_host_fragment_content_main).getCurrentDestination().getId();
    }

    /** The screen (fragment) the navigation host shows. */
    static Fragment screen(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        // The primary navigation fragment of the host's child manager is the destination currently
        // on screen.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static CompassViewModel viewModel(MainActivity main) {
        // Scoped to the activity, so every call returns the same instance that other callers
        // scoped to this activity get.
        return new ViewModelProvider(main).get(CompassViewModel.class);
    }

    /** A location fix as MainActivity's location updates deliver it to the view model. */
    static void locate(MainActivity main, double latitude, double longitude, double altitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setTime(System.currentTimeMillis());
        // Sets the LiveData directly and bypasses the location service; setValue needs the main
        // thread, which is the thread these tests run on.
        viewModel(main).location.setValue(location);
        idle();
    }

    /** A fix that the device's GPS reports; MainActivity's location updates hand it on once they run. */
    static void deviceFix(double latitude, double longitude, double altitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // simulateLocation hands the fix only to listeners registered with the shadow
        // LocationManager, so nothing arrives until location updates have been requested.
        shadowOf(locationManager).simulateLocation(location);
        idle();
    }

    /**
     * Asserts that the text shows the weather stand-in's value for the place, as formatted by the
     * screen, at the time of the request: between {@code since} and now.
     */
    static void assertWeatherText(MainActivity main, int id, Instant since, ToDoubleFunction<Instant> value, String format) {
        Set<String> expected = new HashSet<>();
        // The value is computed at both ends of the window because it changes with time; if it
        // formats as 15 at since and 16 now, either text passes.
        for (Instant time : new Instant[] {since, Instant.now()}) {
            // Uses the default locale, so the expected text carries that locale's digits and
            // separators.
            expected.add(String.format(Locale.getDefault(), format, value.applyAsDouble(time)));
        }
        assertTrue(text(main, id) + " is one of " + expected, expected.contains(text(main, id)));
    }

    static Address address(String postalCode, String city, String line) {
        Address address = new Address(Locale.getDefault());
        address.setPostalCode(postalCode);
        address.setLocality(city);
        address.setAddressLine(0, line);
        // Also appends the address to FedGeocoder.addresses, so building it changes state shared
        // across the test.
        FedGeocoder.addresses.add(address);
        return address;
    }

    /** A rotation-vector reading of a device lying flat with its top edge towards the azimuth. */
    static void heading(float azimuthDegrees) {
        // The turn about the vertical, taken within ±180° so that the quaternion's w (which the
        // sensor leaves out) is not negative.
        double turn = -(((azimuthDegrees % 360f) + 540f) % 360f - 180f);
        // Worked example: azimuth 90 gives ((90 + 540) % 360) - 180 = 90, which is negated to a
        // turn of -90, so half is -45° and z ≈ -0.707. Azimuth 270 gives a turn of +90. Java's %
        // keeps the sign, and the +540 keeps the dividend positive for negative azimuths.
        double half = Math.toRadians(turn) / 2;
        send(Sensor.TYPE_ROTATION_VECTOR, 0f, 0f, (float) Math.sin(half), (float) Math.cos(half));
    }

    static void send(int sensorType, float... values) {
        SensorManager sensorManager = sensorManager();
        Sensor sensor = sensorManager.getDefaultSensor(sensorType);
        // Sends one event for the default sensor of that type to every listener registered with
        // the shadow manager. If the type was never added, the event carries no sensor.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(System.nanoTime()).build());
        idle();
    }

    /** The magnetometer reports a new accuracy (SensorManager.SENSOR_STATUS_*). */
    static void magnetometerAccuracy(int accuracy) {
        SensorManager sensorManager = sensorManager();
        Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        for (SensorEventListener listener : shadowOf(sensorManager).getListeners()) {
            // Calls onAccuracyChanged on every registered listener directly, always passing the
            // magnetometer as the sensor.
            listener.onAccuracyChanged(magnetometer, accuracy);
        }
        idle();
    }

    /** Selects an item of the toolbar's options menu. */
    static void tapMenu(MainActivity main, int itemId) {
        // Idles first so that the options menu, which is built after navigation, exists before the
        // item is looked up.
        idle();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when no item has that id or nothing handled it,
        // and that fails the assertion.
        assertTrue("menu item " + itemId, toolbar.getMenu().performIdentifierAction(itemId, 0));
        idle();
    }

    /** Whether a dialog holding the view was shown (it may have closed since). */
    static boolean dialogWasShown(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Returns true at the first shown dialog whose view tree contains the id.
            if (dialog.findViewById(viewId) != null) {
                return true;
            }
        }
        return false;
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the most recently shown dialog is still open.
        assertTrue("a dialog is shown", dialog != null && dialog.isShowing());
        return dialog;
    }

    /** How many shown dialogs carry the sensor error message. */
    static int sensorErrorDialogs(MainActivity main) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // contentEquals compares the string with the CharSequence text, which need not be a
            // plain String.
            if (message != null && main.getString(R.string.sensor_error_message).contentEquals(message.getText())) {
                count++;
            }
        }
        return count;
    }

    static String text(MainActivity main, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not in the activity's views.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    static void waitFor(String what, BooleanSupplier condition) {
        // Sets a ten-second real-time deadline. Each round idles the looper, checks the condition,
        // then sleeps 20 ms so that background threads can post their results.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that first holds on the
            // last round still passes.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        // Runs only the tasks already due on the main looper and does not advance its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    static void assertText(String expected, MainActivity main, int id) {
        assertEquals(expected, text(main, id));
    }
}
