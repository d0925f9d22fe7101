/*
 * Feeds the map screen: magnetometer accuracy goes to the view model, and each rotation vector
 * reading becomes an azimuth on the fragment, corrected by declination when true north is on.
 * Unlike the compass listeners, this one ignores pressure, never consults declinationEnabled and
 * never sets trueNorthActive.
 */
package app.billing;

import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.os.Build;
import android.view.Display;

import kotlin.jvm.internal.Intrinsics;

import keum.daniel25.compass.MapFragment;
import keum.daniel25.compass.Azimuth;
import keum.daniel25.compass.CompassUtils;
import keum.daniel25.compass.AccuracyMapper;

public final class MapSensorListener implements SensorEventListener {
    public final MapFragment fragment;

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Rejects a null sensor before the view model is reached.
        Intrinsics.checkNotNullParameter(sensor, "sensor");
        // Accuracy is published only for the magnetic field sensor.
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            this.fragment.getCompassViewModel().accuracy.setValue(AccuracyMapper.fromAccuracy(accuracy));
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Every sensor type except rotation vector, pressure included, passes with no effect.
        Intrinsics.checkNotNullParameter(event, "event");
        // Only the x, y and z components of the rotation vector are copied.
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            float[] values = event.values;
            float[] rotationVector = new float[]{values[0], values[1], values[2]};
            // A local copy of the final field, so both names refer to the same fragment.
            MapFragment fragment = this.fragment;
            Display display;
            // Context.getDisplay is used from API 30, the window manager's default display before
            // that. A null display counts as rotation 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Either call throws IllegalStateException if the fragment is detached when the
                // event arrives.
                display = fragment.requireContext().getDisplay();
            } else {
                display = fragment.requireActivity().getWindowManager().getDefaultDisplay();
            }

            // The magnetic azimuth is the base for the correction, and it is used unchanged when
            // true north is off.
            Azimuth azimuth = CompassUtils.computeAzimuth(rotationVector, display != null ? display.getRotation() : 0);

            // Add the magnetic declination when true north is selected
            if (Intrinsics.areEqual(fragment.getCompassViewModel().trueNorthEnabled.getValue(), Boolean.TRUE)) {
                // Read for each event, so a location update takes effect at the next reading.
                Location location = (Location) fragment.getCompassViewModel().location.getValue();
                // With no location the declination is 0, so true north equals magnetic. Example:
                // azimuth 90 with declination -8.5 gives 81.5.
                float declination = location != null
                        ? new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(),
                        (float) location.getAltitude(), System.currentTimeMillis()).getDeclination() : 0.0F;
                // The declination is added exactly as computed, with no wrapping into 0 to 360
                // done here.
                fragment.setAzimuth(new Azimuth(azimuth.degrees + declination));
                // Returns so the uncorrected azimuth below cannot replace it.
                return;
            }
            // Reached when trueNorthEnabled is false or null.
            fragment.setAzimuth(azimuth);
        }
    }

    public MapSensorListener(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }
}
