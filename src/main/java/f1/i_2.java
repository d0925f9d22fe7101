package f1;

/**
 * Where transport events go (TransportContext): a is the backend name, b its extras, c the
 * priority. a() starts a builder.
 */
public final class i_2 {
    public final String a;
    public final byte[] b;
    public final c1.c_2 c;

    public i_2(String a, byte[] b, c1.c_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public static e2.e_2 a() {
        return new e2.e_2();
    }
}
