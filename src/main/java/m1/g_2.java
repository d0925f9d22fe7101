package m1;

/**
 * One metadata entry of a stored event: a is its name, b its value.
 */
public final class g_2 {
    public final String a;
    public final String b;

    public g_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
