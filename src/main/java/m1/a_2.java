package m1;

/**
 * The transport event store's limits (EventStoreConfig): a is the largest database size in bytes,
 * b the number of events loaded at once, e the largest payload kept inline in one row. f holds the
 * defaults.
 */
public final class a_2 {
    public static final a_2 f = new a_2(10 * 1024 * 1024L, 200, 80 * 1024);

    public final long a;
    public final int b;
    public final int e;

    public a_2(long a, int b, int e) {
        this.a = a;
        this.b = b;
        this.e = e;
    }
}
