package i1;

import java.util.List;

/**
 * The dropped events of one log source (LogSourceMetrics): a is the source, b its d_2 entries. c
 * is the static the metrics copy reads before building one.
 */
public final class e_2 {
    public static final int c = 0;

    public final String a;
    public final List b;

    public e_2(String a, List b) {
        this.a = a;
        this.b = b;
    }
}
