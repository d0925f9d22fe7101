/*
 * Routes sensor callbacks into the fragment's compass view model: accuracy changes go to accuracy,
 * pressure readings go to pressure, and each rotation vector reading becomes an azimuth set on the
 * fragment. The azimuth comes from three rotation components and the display rotation. When
 * declination and true north are both on, it is then shifted by the geomagnetic declination at the
 * last known location. Every rotation reading also updates trueNorthActive, so the UI always knows
 * which bearing it shows.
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
import keum.daniel25.compass.AccuracyMapper;
import keum.daniel25.compass.CompassUtils;
import kotlin.jvm.internal.Intrinsics;
import keum.daniel25.compass.ClassicCompassFragment;

/**
 * Feeds rotation vector and pressure readings, plus magnetometer accuracy, from the sensor
 * framework into the fragment's view model.
 */
public final class ClassicCompassSensorListener implements SensorEventListener {

    /**
     * The view model, context and activity are fetched through this field on every callback, so
     * the fragment must stay attached while this listener is registered.
     */
    public final ClassicCompassFragment fragment;

    public ClassicCompassSensorListener(ClassicCompassFragment fragment) {

        this.fragment = fragment ;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Fails before the view model is touched when the framework passes a null sensor.
        Intrinsics.checkNotNullParameter(sensor, "sensor");

        // Only magnetometer accuracy is reported. Accuracy changes on the rotation vector or
        // pressure sensors are dropped.
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // The raw SensorManager accuracy code is mapped before it is stored, so observers get
            // the mapped value rather than the integer.
            fragment.getCompassViewModel().accuracy.setValue(AccuracyMapper.fromAccuracy(accuracy));
        }

    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");

        // Rotation vector is tested first, and any other type falls through to the pressure check
        // below.
        int sensorType = event.sensor.getType();
        if (sensorType != Sensor.TYPE_ROTATION_VECTOR) {
            if (sensorType != Sensor.TYPE_PRESSURE) {
                // Any sensor other than rotation vector or pressure is ignored.
                return;
            }

            fragment.getCompassViewModel().pressure.setValue((double) event.values[0]); // hPa

        } else {
            // Only x, y and z are copied. Any further components the sensor supplies are ignored.
            float[] rotationVector = new float[]{event.values[0], event.values[1], event.values[2]};

            Display display ;

            // Context.getDisplay exists from API 30. Older releases use the window manager's
            // default display.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // requireContext throws IllegalStateException if the fragment has detached between
                // events.
                display = fragment.requireContext().getDisplay();
            } else {
                display = fragment.requireActivity().getWindowManager().getDefaultDisplay();
            }

            // A null display is treated as natural orientation (rotation 0).
            int rotation = display == null ? 0 : display.getRotation();
            // The three-component vector and the rotation both go to CompassUtils. Its magnetic
            // azimuth is used directly in the else branch below.
            Azimuth azimuth = CompassUtils.computeAzimuth(rotationVector, rotation);

            //  Check if declination is enabled and true north is enabled
            if (Intrinsics.areEqual(fragment.getCompassViewModel().declinationEnabled.getValue(), true) && Intrinsics.areEqual(fragment.getCompassViewModel().trueNorthEnabled.getValue(), true)) {

                // Starts at 0, so with no location the bearing equals the magnetic one.
                float declination = 0.0F;
                // Get current location
                Location location = (Location)fragment.getCompassViewModel().location.getValue() ;

                // With no known location the declination stays 0, yet trueNorthActive is still
                // set to true.
                if (location != null) {
                   // Built for each event with the current time. Location's doubles are narrowed
                   // to the floats GeomagneticField takes, with altitude in meters.
                   GeomagneticField geomagneticField = new GeomagneticField((float)location.getLatitude(),
                                                                             (float)location.getLongitude(),
                                                                             (float)location.getAltitude(),
                                                                             System.currentTimeMillis());
                    // Declination is in degrees and is positive when magnetic north lies east of
                    // true north. Example: azimuth 350 plus declination 15 gives 365, which is
                    // passed on as computed here.
                    declination = geomagneticField.getDeclination();
                }

                // Apply declination correction
                float trueBearing = azimuth.degrees + declination;

                // A fresh Azimuth replaces the magnetic one, which is discarded.
                fragment.setAzimuth$app_release(new Azimuth(trueBearing));

                // Notify UI that declination was applied

                fragment.getCompassViewModel().trueNorthActive.setValue(true) ;


            } else {

                // Reached when either setting is off or null, and sets the magnetic azimuth
                // unchanged.
                fragment.setAzimuth$app_release(azimuth);
                // Notify UI that no declination was applied
                fragment.getCompassViewModel().trueNorthActive.setValue(false) ;

            }
        }
    }
}
