package trace;

import android.os.Trace;

/**
 * Opens a trace section; android.os.Trace.endSection() closes it.
 */
public final class TraceSections {
    private TraceSections() {
    }

    public static void begin(String name) {
        Trace.beginSection(name);
    }
}
