package tracing;

/**
 * The trace level of the trace helpers (0: off).
 */
public final class TraceHelper {
    public static int level;

    private TraceHelper() {
    }
}
