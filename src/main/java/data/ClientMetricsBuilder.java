package data;

/**
 * The parts of a client metrics report the transport copies fill (datatransport's
 * ClientMetrics.Builder): its time window, the per-source metrics, the global metrics and the
 * app's namespace.
 */
public class ClientMetricsBuilder {
    public Object window;
    public Object logSourceMetrics;
    public Object globalMetrics;
    public String appNamespace;
}
