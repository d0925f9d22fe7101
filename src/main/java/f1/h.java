package f1;

import java.util.HashMap;
import java.util.Map;

/**
 * A transport event (EventInternal): a is the transport name, b the optional code, c the payload,
 * d the event time and e the uptime in milliseconds, f its metadata. c() copies it into a builder.
 */
public final class h {
    public final String a;
    public final Integer b;
    public final k_2 c;
    public final long d;
    public final long e;
    public final Map f;

    public h(String a, Integer b, k_2 c, long d, long e, Map f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public E4.T_2 c() {
        E4.T_2 builder = new E4.T_2(2);
        builder.u = a;
        builder.v = b;
        builder.w = c;
        builder.x = d;
        builder.y = e;
        builder.z = new HashMap(f);
        return builder;
    }
}
