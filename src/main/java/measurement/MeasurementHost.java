/*
 * Abstract base that keeps the measurement parts in public mutable fields and implements
 * EventLogger, leaving logEvent and isEnabled to subclasses. Any field may still be null.
 * checkState and checkPrefs guard a part before use: a null argument raises IllegalStateException
 * with the same message in both, since checkPrefs only delegates.
 */
package measurement;

/**
 * The measurement service: its log channels, clock, session, stored values and settings; it logs
 * the events handed to it.
 */
public abstract class MeasurementHost implements EventLogger {
    public MeasurementState state;
    public Object clock;
    public SessionManager sessionManager;
    public PreferencesStore preferences;
    public Config config;

    /** Whether screen referrers are left unrecorded. */
    public abstract boolean isEnabled();

    /** Throws when a part of the service is not created yet. */
    public static void checkState(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** Throws when the stored values are not created yet. */
    public static void checkPrefs(PreferencesStore store) {
        checkState(store);
    }

    /** Keeps the current session. */
    public interface SessionManager {
        void refresh();
    }

    /** Reads a setting for an app id (null: the default app). */
    public interface Config {
        long getLong(String appId, Flags flag);

        boolean getBoolean(String appId, Flags flag);
    }
}
