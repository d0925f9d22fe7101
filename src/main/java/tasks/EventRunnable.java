/*
 * A Runnable that carries an event's app id, name and params until run. run then casts the
 * collector's target to EventBroker and logs through its service. The cast throws
 * ClassCastException if target holds anything else, and params is passed on as stored.
 */
package tasks;

import android.os.Bundle;

import app.delegate.DelegatingCollector;
import measurement.EventBroker;

/**
 * Logs one event, for a known app id, with the measurement service of the collector's broker.
 */
public final class EventRunnable implements Runnable {
    public final DelegatingCollector collector;
    public final String appId;
    public final String name;
    public final Bundle params;

    public EventRunnable(DelegatingCollector collector, String appId, String name, Bundle params) {
        this.collector = collector;
        this.appId = appId;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        ((EventBroker) collector.target).service.logEvent(appId, name, params);
    }
}
