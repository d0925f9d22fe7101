package E4;

import java.util.Map;

/**
 * Builder of a transport event (EventInternal.Builder): u is the transport name, v the code, w the
 * payload, x the event time, y the uptime, z the metadata; a() adds a metadata entry and c()
 * builds the event. kind is the value the copies construct it with.
 */
public final class T_2 {
    public final int kind;
    public String u;
    public Integer v;
    public f1.k_2 w;
    public long x;
    public long y;
    public Map z;

    public T_2(int kind) {
        this.kind = kind;
    }

    public T_2 a(String name, String value) {
        z.put(name, value);
        return this;
    }

    public f1.h c() {
        return new f1.h(u, v, w, x, y, z);
    }
}
