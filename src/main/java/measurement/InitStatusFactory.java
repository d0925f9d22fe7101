/*
 * Static factory that boxes a char into a new InitStatus on every call, with no caching.
 */
package measurement;

/**
 * Reads an InitStatus from its stored character.
 */
public final class InitStatusFactory {
    private InitStatusFactory() {
    }

    public static InitStatus create(char code) {
        return new InitStatus(code);
    }
}
