package l1;

/**
 * The transport runtime's uploader (Uploader): c is its event store, i its client health metrics
 * store (both the SQLite store).
 */
public class j_2 {
    public final m1.h c;
    public final m1.h i;

    public j_2(m1.h c, m1.h i) {
        this.c = c;
        this.i = i;
    }
}
