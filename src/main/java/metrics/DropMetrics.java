package metrics;

/**
 * The counts of dropped events the store reports; defaultCount is what a source starts from.
 */
public class DropMetrics {
    public static int defaultCount;

    public final Object counts;

    public DropMetrics(Object counts) {
        this.counts = counts;
    }
}
