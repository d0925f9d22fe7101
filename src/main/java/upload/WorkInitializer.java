/*
 * Holds the event store, the synchronization guard for access to that store and the work
 * scheduler, each in a public final field. The constructor takes them in that order and assigns
 * them without checks.
 */
package upload;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Schedules the upload of every transport context with stored events (WorkInitializer, whose
 * fields are private in the library): the store, its guard and the scheduler.
 */
public class WorkInitializer {
    public final EventStore store;
    public final SynchronizationGuard guard;
    public final WorkScheduler scheduler;

    public WorkInitializer(EventStore store, SynchronizationGuard guard, WorkScheduler scheduler) {
        this.store = store;
        this.guard = guard;
        this.scheduler = scheduler;
    }
}
