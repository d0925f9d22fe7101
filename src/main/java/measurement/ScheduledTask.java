package measurement;

/** A task of the measurement service that runs after a delay. */
public class ScheduledTask {
    /** Schedules the task after delayMillis. */
    public void schedule(long delayMillis) {
    }
}
