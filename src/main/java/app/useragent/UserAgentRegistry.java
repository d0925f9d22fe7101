package app.useragent;

/**
 * The process-wide registry of library versions; instance is made on first use.
 */
public final class UserAgentRegistry {
    public static volatile UserAgentRegistry instance;

    public final int initialCount;

    public UserAgentRegistry(int initialCount) {
        this.initialCount = initialCount;
    }
}
