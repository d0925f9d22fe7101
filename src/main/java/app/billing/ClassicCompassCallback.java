/*
 * Adapts ClassicCompassFragment's static handlers to Kotlin one-argument functions: each instance
 * is fixed to a kind, casts the argument it receives and forwards it with the fragment, returning
 * whatever the handler returns.
 */
package app.billing;

import android.location.Location;

import java.util.Calendar;

import kotlin.jvm.functions.Function1;

import keum.daniel25.compass.ClassicCompassFragment;

public final class ClassicCompassCallback implements Function1 {
    public final int kind;
    public final ClassicCompassFragment fragment;

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
                return ClassicCompassFragment.toggleSensorViews(fragment, (Boolean) arg);
            }
            case 1: {
                return ClassicCompassFragment.onAltitudeUnitChanged(fragment, (String) arg);
            }
            case 2:
                return ClassicCompassFragment.onTemperatureUnitChanged(fragment, (String) arg);
            case 3:
                return ClassicCompassFragment.onLocationChanged(fragment, (Location) arg);
            case 4:
                return ClassicCompassFragment.onTemperatureChanged(fragment, (Double) arg);
            case 5:
                return ClassicCompassFragment.onPressureChanged(fragment, (Double) arg);
            default:
                // Any kind above 5 or below 0 falls through to the sun-times handler.
                return ClassicCompassFragment.onSunTimesChanged(fragment, (Calendar) arg);
        }
    }

    public ClassicCompassCallback(ClassicCompassFragment classicCompassFragment, int kind) {
        this.kind = kind;
        this.fragment = classicCompassFragment;
    }
}
