package upload;

import transport.TransportTarget;

/**
 * Schedules the upload of stored events: the store, its guard and the scheduler.
 */
public class EventUploader {
    /** Schedules an upload for one target. */
    public interface Scheduler {
        void schedule(TransportTarget target, int attempt, boolean force);
    }

    public final Object eventStore;
    public final Object guard;
    public final Scheduler scheduler;

    public EventUploader(Object eventStore, Object guard, Scheduler scheduler) {
        this.eventStore = eventStore;
        this.guard = guard;
        this.scheduler = scheduler;
    }
}
