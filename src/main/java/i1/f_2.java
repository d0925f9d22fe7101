package i1;

/**
 * The event store's size and its limit in bytes (StorageMetrics).
 */
public final class f_2 {
    public final long a;
    public final long b;

    public f_2(long a, long b) {
        this.a = a;
        this.b = b;
    }
}
