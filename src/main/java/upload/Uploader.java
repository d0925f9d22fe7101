/*
 * Holds the two persistence stores an uploader works with: the EventStore for queued events and
 * the ClientHealthMetricsStore for health metrics. The constructor stores both references as
 * given, in public final fields.
 */
package upload;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

/**
 * The transport runtime's uploader (Uploader, whose fields are private in the library): its event
 * store and its client health metrics store.
 */
public class Uploader {
    public final EventStore eventStore;
    public final ClientHealthMetricsStore clientHealthMetricsStore;

    public Uploader(EventStore eventStore, ClientHealthMetricsStore clientHealthMetricsStore) {
        this.eventStore = eventStore;
        this.clientHealthMetricsStore = clientHealthMetricsStore;
    }
}
