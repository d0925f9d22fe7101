/*
 * Base for logging measurement events. Subclasses implement logInternal, which takes an origin,
 * parameters, a consent flag and a millisecond timestamp.
 */
package measurement;

import android.os.Bundle;

/**
 * The client side of measurement: logs events with their origin and time.
 */
public abstract class AppMeasurementImpl {
    public Object service;

    /** The task scheduled when the TCF string changes (see PreferenceChangeListener). */
    public ScheduledTask tcfTask;

    public abstract void logInternal(String origin, String name, Bundle params, boolean fromClient,
                                     boolean checkConsent, long timestampMillis);
}
