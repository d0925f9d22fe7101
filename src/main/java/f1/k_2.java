package f1;

/**
 * An encoded event payload (EncodedPayload): a is its encoding, b its bytes.
 */
public final class k_2 {
    public final c1.b_2 a;
    public final byte[] b;

    public k_2(c1.b_2 a, byte[] b) {
        this.a = a;
        this.b = b;
    }
}
