package app.transport.factory;

import app.transport.EventBuilder;

/**
 * Makes event builders.
 */
public final class EventBuilderFactory {
    private EventBuilderFactory() {
    }

    public static EventBuilder create() {
        return new EventBuilder();
    }
}
