package r3;

/**
 * A library name with its version as Firebase reports them (LibraryVersion).
 */
public final class a_2 {
    public final String a;
    public final String b;

    public a_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
