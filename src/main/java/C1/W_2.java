package C1;

/**
 * Shared ads objects; l is the utilities instance.
 */
public final class W_2 {
    public static final P_2 l = new P_2();

    private W_2() {
    }
}
