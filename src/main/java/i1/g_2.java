package i1;

/**
 * The time window client metrics cover (TimeWindow), in milliseconds.
 */
public final class g_2 {
    public final long a;
    public final long b;

    public g_2(long a, long b) {
        this.a = a;
        this.b = b;
    }
}
