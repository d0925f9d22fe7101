/*
 * Immutable pair of stored-value handles, which MeasurementHost.checkPrefs guards before use.
 * StringValue can only be written, while LongValue can be written and read back.
 */
package measurement;

/**
 * The measurement values kept across launches: the last screen referrer and the session start.
 */
public final class PreferencesStore {
    public final StringValue lastScreenName;
    public final LongValue sessionStart;

    public PreferencesStore(StringValue lastScreenName, LongValue sessionStart) {
        this.lastScreenName = lastScreenName;
        this.sessionStart = sessionStart;
    }

    /** One stored text value. */
    public interface StringValue {
        void set(String value);
    }

    /** One stored number. */
    public interface LongValue {
        void set(long value);

        long get();
    }
}
