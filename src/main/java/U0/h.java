package U0;

/**
 * A holder of four values that the library copies fill one by one. In the client metrics copy
 * (SQLiteEventStoreTask) they are the window (t), the per-source metrics list (u), the global
 * metrics (v) and the app's namespace (w) of ClientMetrics.Builder.
 */
public final class h {
    public Object t;
    public Object u;
    public Object v;
    public Object w;
}
