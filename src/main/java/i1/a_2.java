package i1;

import java.util.List;

/**
 * The client health metrics sent with uploads (ClientMetrics): window, per-source drops (e_2),
 * global metrics and the app's namespace.
 */
public final class a_2 {
    public final g_2 a;
    public final List b;
    public final b_2 c;
    public final String d;

    public a_2(g_2 a, List b, b_2 c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
