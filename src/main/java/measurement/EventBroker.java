/*
 * Base for passing measurement work to a service. Subclasses supply the executor and report failed
 * uploads with their details.
 */
package measurement;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Hands events and upload failures to the measurement service on its executor.
 */
public abstract class EventBroker {
    public MeasurementHost service;

    public abstract Executor getExecutor();

    public abstract void reportFailure(String url, int status, IOException exception, byte[] body, Map headers);
}
