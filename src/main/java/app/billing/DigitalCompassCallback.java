/*
 * Relays each value an observer delivers to a static handler on DigitalCompassFragment and passes
 * the fragment along so the handler can update its views. kind picks the handler and fixes the
 * type the value is cast to. The handler's return value becomes the function's result.
 */
package app.billing;

import android.location.Location;

import java.util.Calendar;

import keum.daniel25.compass.DigitalCompassFragment;
import kotlin.jvm.functions.Function1;

/**
 * Forwards observed values to DigitalCompassFragment; {@code kind} selects the handler.
 */
public final class DigitalCompassCallback implements Function1 {
    public final int kind;

    public DigitalCompassCallback(DigitalCompassFragment digitalCompassFragment, int kind) {
        this.kind = kind;
        this.fragment = digitalCompassFragment;
    }

    public final DigitalCompassFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 5 map in order to sensor view visibility, temperature unit, altitude unit,
        // location, temperature and pressure, and any other kind falls through to sun times. A
        // value whose type does not match its case's cast throws ClassCastException.
        switch (kind) {
            case 0:
                return DigitalCompassFragment.toggleSensorViews(fragment, (Boolean) obj);
            case 1:
                return DigitalCompassFragment.onTemperatureUnitChanged(fragment, (String) obj);
            case 2:
                return DigitalCompassFragment.onAltitudeUnitChanged(fragment, (String) obj);
            case 3:
                return DigitalCompassFragment.onLocationChanged(fragment, (Location) obj);
            case 4:
                return DigitalCompassFragment.onTemperatureChanged(fragment, (Double) obj);
            case 5:
                return DigitalCompassFragment.onPressureChanged(fragment, (Double) obj);
            default:
                return DigitalCompassFragment.onSunTimesChanged(fragment, (Calendar) obj);
        }
    }
}
