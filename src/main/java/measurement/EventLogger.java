/*
 * Single-method contract for handing one event to a logger; MeasurementHost implements it.
 */
package measurement;

import android.os.Bundle;

/**
 * Logs one analytics event: the app id, the event name and its parameters.
 */
public interface EventLogger {
    void logEvent(String appId, String name, Bundle params);
}
