package m1;

/**
 * A stored transport event (PersistedEvent): a is its row id, b its transport context, c the event.
 */
public final class b_2 {
    public final long a;
    public final f1.i_2 b;
    public final f1.h c;

    public b_2(long a, f1.i_2 b, f1.h c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
