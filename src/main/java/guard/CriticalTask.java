package guard;

/**
 * Work run under the event store's guard; returns its result.
 */
public interface CriticalTask {
    Object runDatabaseTask();
}
