package app.transport;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * Builds a transport context (backend, priority, extras).
 */
public class EventBuilder {
    public String backendName;
    public Priority priority = Priority.DEFAULT;
    public byte[] extras;

    public void setBackendName(String backendName) {
        this.backendName = backendName;
    }

    public TransportContext build() {
        return TransportContext.builder().setBackendName(backendName).setPriority(priority).setExtras(extras).build();
    }
}
