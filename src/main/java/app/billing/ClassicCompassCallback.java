package app.billing;

import android.location.Location;

import java.util.Calendar;

import kotlin.jvm.functions.Function1;

import keum.daniel25.compass.ClassicCompassFragment;

/**
 * kind selects the fragment handler and how arg is cast. 0 takes a Boolean, 1 and 2 a String, 3 a
 * Location, 4 and 5 a Double, and any other value a Calendar. A mismatched arg throws
 * ClassCastException.
 */
public final class ClassicCompassCallback implements Function1 {
    public final int kind;
    public final ClassicCompassFragment fragment;

    @Override
    public final Object invoke(Object arg) {
        ClassicCompassFragment current;
        switch (this.kind) {
            case 0: {
                current = this.fragment;
                return ClassicCompassFragment.toggleSensorViews(current, (Boolean) arg);
            }
            case 1: {
                current = this.fragment;
                return ClassicCompassFragment.onAltitudeUnitChanged(current, (String) arg);
            }
            case 2:
                current = this.fragment;
                return ClassicCompassFragment.onTemperatureUnitChanged(current, (String) arg);
            case 3:
                current = this.fragment;
                return ClassicCompassFragment.onLocationChanged(current, (Location) arg);
            case 4:
                current = this.fragment;
                return ClassicCompassFragment.onTemperatureChanged(current, (Double) arg);
            case 5:
                current = this.fragment;
                return ClassicCompassFragment.onPressureChanged(current, (Double) arg);
            default:
                current = this.fragment;
                return ClassicCompassFragment.onSunTimesChanged(current, (Calendar) arg);
        }
    }

    public ClassicCompassCallback(ClassicCompassFragment classicCompassFragment, int kind) {
        this.kind = kind;
        this.fragment = classicCompassFragment;
    }
}
