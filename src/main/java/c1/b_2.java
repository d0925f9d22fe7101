package c1;

/**
 * A payload encoding (Encoding): a is its name, e.g. "proto".
 */
public final class b_2 {
    public final String a;

    public b_2(String a) {
        this.a = a;
    }
}
