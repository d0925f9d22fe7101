/*
 * Wraps a nullable Character. UNINITIALIZED holds null, and InitStatusFactory.create builds every
 * other instance from a stored char.
 */
package measurement;

/**
 * A status read from one stored character; UNINITIALIZED when none was stored.
 */
public final class InitStatus {
    public static final InitStatus UNINITIALIZED = new InitStatus(null);

    /** The stored character, or null. */
    public final Character code;

    /**
     * Package-private, so outside code gets instances only through InitStatusFactory.create or
     * UNINITIALIZED.
     */
    InitStatus(Character code) {
        this.code = code;
    }
}
