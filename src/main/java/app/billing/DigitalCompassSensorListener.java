package app.billing;

import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.os.Build;
import android.view.Display;

import keum.daniel25.compass.Azimuth;
import keum.daniel25.compass.CompassState;
import keum.daniel25.compass.CompassUtils;
import keum.daniel25.compass.AccuracyMapper;
import kotlin.jvm.internal.Intrinsics;

import keum.daniel25.compass.DigitalCompassFragment;

public final class DigitalCompassSensorListener implements SensorEventListener {
    public final DigitalCompassFragment fragment;

    public DigitalCompassSensorListener(DigitalCompassFragment digitalCompassFragment) {
        this.fragment = digitalCompassFragment;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
        Intrinsics.checkNotNullParameter(sensor, "sensor");
        // Only magnetometer accuracy (type 2, TYPE_MAGNETIC_FIELD) drives the sensor status shown
        // in the menu and dialog.
        if (sensor.getType() == 2) {
            CompassState.Companion.getClass();
            this.fragment.getCompassViewModel().accuracy.setValue(AccuracyMapper.fromAccuracy(i));
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        Display defaultDisplay;
        Intrinsics.checkNotNullParameter(sensorEvent, "event");
        int type = sensorEvent.sensor.getType();
        // Only pressure (type 6) and rotation vector (type 11) events are handled. All other
        // sensor types are ignored.
        if (type != 6) {
            if (type != 11) {
                return;
            }
            DigitalCompassFragment digitalCompassFragment = this.fragment;
            float[] fArr = sensorEvent.values;
            // Only the x, y and z components are passed on, because the event array may carry more
            // values.
            float[] fArr2 = {fArr[0], fArr[1], fArr[2]};
            int i = 0;
            // From API 30 the display comes from the context, and earlier versions use the window
            // manager. Without a display, rotation 0 is assumed.
            if (Build.VERSION.SDK_INT >= 30) {
                defaultDisplay = digitalCompassFragment.requireContext().getDisplay();
            } else {
                defaultDisplay = digitalCompassFragment.requireActivity().getWindowManager().getDefaultDisplay();
            }
            if (defaultDisplay != null) {
                i = defaultDisplay.getRotation();
            }
            Azimuth azimuth = CompassUtils.computeAzimuth(fArr2, i);
            DigitalCompassFragment digitalCompassFragment2 = this.fragment;
            Boolean bool = Boolean.TRUE;
            // True north applies only when both settings are exactly TRUE, so null values count as
            // off. With no known location the declination is 0, yet trueNorthActive is still
            // reported as true.
            if (Intrinsics.areEqual(digitalCompassFragment2.getCompassViewModel().trueNorthEnabled.getValue(), bool) && Intrinsics.areEqual(this.fragment.getCompassViewModel().declinationEnabled.getValue(), bool)) {
                Location location = (Location) this.fragment.getCompassViewModel().location.getValue();
                float declination = location != null ? new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(), (float) location.getAltitude(), System.currentTimeMillis()).getDeclination() : 0.0f;
                DigitalCompassFragment digitalCompassFragment3 = this.fragment;
                digitalCompassFragment3.setAzimuth$app_release(new Azimuth(azimuth.degrees + declination));
                this.fragment.getCompassViewModel().trueNorthActive.setValue(bool);
                return;
            }
            this.fragment.setAzimuth$app_release(azimuth);
            this.fragment.getCompassViewModel().trueNorthActive.setValue(Boolean.FALSE);
            return;
        }
        // The pressure sensor's first value, in hPa, is published as a double.
        this.fragment.getCompassViewModel().pressure.setValue((double) sensorEvent.values[0]);
    }
}
