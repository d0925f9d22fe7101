package eventstore;

/**
 * Removes events that are too old.
 */
public interface EventCleaner {
}
