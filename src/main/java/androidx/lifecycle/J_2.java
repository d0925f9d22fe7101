package androidx.lifecycle;

/**
 * The process lifecycle's counters (ProcessLifecycleOwner keeps them private): started (t) and
 * resumed (u) activities, whether pause (v) and stop (w) were sent, and the registry y.
 */
public class J_2 {
    public int t;
    public int u;
    public boolean v = true;
    public boolean w = true;
    public final LifecycleRegistry y;

    public J_2(LifecycleOwner owner) {
        this.y = new LifecycleRegistry(owner);
    }
}
