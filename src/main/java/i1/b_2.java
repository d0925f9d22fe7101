package i1;

/**
 * Metrics of the whole store (GlobalMetrics): a is its storage metrics.
 */
public final class b_2 {
    public final f_2 a;

    public b_2(f_2 a) {
        this.a = a;
    }
}
