/*
 * Routes the digital compass fragment's sensor callbacks the same way as the classic screen's
 * listener. Magnetometer accuracy goes to accuracy and pressure goes to pressure. Each rotation
 * vector reading becomes an azimuth on the fragment, corrected by declination when true north and
 * declination are both on. Here pressure is tested before rotation vector, and trueNorthActive is
 * posted on every rotation reading.
 */
package app.billing;

import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.os.Build;
import android.view.Display;

import keum.daniel25.compass.Azimuth;
import keum.daniel25.compass.CompassUtils;
import keum.daniel25.compass.AccuracyMapper;
import kotlin.jvm.internal.Intrinsics;

import keum.daniel25.compass.DigitalCompassFragment;

/**
 * Holds no state besides the fragment, so one instance can serve several registered sensors at
 * once.
 */
public final class DigitalCompassSensorListener implements SensorEventListener {
    public final DigitalCompassFragment fragment;

    public DigitalCompassSensorListener(DigitalCompassFragment digitalCompassFragment) {
        this.fragment = digitalCompassFragment;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Rejects a null sensor before the view model is touched.
        Intrinsics.checkNotNullParameter(sensor, "sensor");
        // Only magnetometer accuracy (type 2, TYPE_MAGNETIC_FIELD) drives the sensor status shown
        // in the menu and dialog.
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            this.fragment.getCompassViewModel().accuracy.setValue(AccuracyMapper.fromAccuracy(accuracy));
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        Display display;
        // The name given here is the parameter name reported if the check fails.
        Intrinsics.checkNotNullParameter(sensorEvent, "event");
        // Example: a pressure event (type 6) skips the block and stores values[0], and a rotation
        // vector event (type 11) runs the block. An accelerometer event (type 1) returns at once.
        int type = sensorEvent.sensor.getType();
        // Only pressure (type 6) and rotation vector (type 11) events are handled. All other
        // sensor types are ignored.
        if (type != Sensor.TYPE_PRESSURE) {
            if (type != Sensor.TYPE_ROTATION_VECTOR) {
                return;
            }
            float[] values = sensorEvent.values;
            // Only the x, y and z components are passed on, because the event array may carry more
            // values.
            float[] rotationVector = {values[0], values[1], values[2]};
            int rotation = 0;
            // From API 30 the display comes from the context, and earlier versions use the window
            // manager. Without a display, rotation 0 is assumed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Both calls throw IllegalStateException when the fragment is detached at event
                // time.
                display = fragment.requireContext().getDisplay();
            } else {
                display = fragment.requireActivity().getWindowManager().getDefaultDisplay();
            }
            if (display != null) {
                rotation = display.getRotation();
            }
            // This magnetic azimuth is used unchanged in the false case and is the base for the
            // correction in the true case.
            Azimuth azimuth = CompassUtils.computeAzimuth(rotationVector, rotation);
            // The same Boolean.TRUE serves as the comparison value and as the value posted to
            // trueNorthActive.
            Boolean enabled = Boolean.TRUE;
            // True north applies only when both settings are exactly TRUE, so null values count as
            // off. With no known location the declination is 0, yet trueNorthActive is still
            // reported as true.
            if (Intrinsics.areEqual(fragment.getCompassViewModel().trueNorthEnabled.getValue(), enabled) && Intrinsics.areEqual(this.fragment.getCompassViewModel().declinationEnabled.getValue(), enabled)) {
                Location location = (Location) this.fragment.getCompassViewModel().location.getValue();
                // Computed fresh for each event at the current time. Example: azimuth 120 with
                // declination -10.5 gives 109.5.
                float declination = location != null ? new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(), (float) location.getAltitude(), System.currentTimeMillis()).getDeclination() : 0.0f;
                fragment.setAzimuth$app_release(new Azimuth(azimuth.degrees + declination));
                this.fragment.getCompassViewModel().trueNorthActive.setValue(enabled);
                // Returns so the magnetic path below cannot overwrite the corrected azimuth.
                return;
            }
            this.fragment.setAzimuth$app_release(azimuth);
            // Cleared on every uncorrected reading, so turning either setting off switches the UI
            // back at the next rotation event.
            this.fragment.getCompassViewModel().trueNorthActive.setValue(Boolean.FALSE);
            return;
        }
        // The pressure sensor's first value, in hPa, is published as a double.
        this.fragment.getCompassViewModel().pressure.setValue((double) sensorEvent.values[0]);
    }
}
