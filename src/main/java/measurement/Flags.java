/*
 * Named setting keys, each paired with a default; MeasurementHost.Config's getLong and getBoolean
 * take an instance as the key. The defaults are boxed, so 1800000L is held as a Long and false as
 * a Boolean.
 */
package measurement;

/**
 * A measurement setting read through MeasurementHost.config, with its default value.
 */
public final class Flags {
    /** How long a session lasts without activity, in milliseconds: 30 minutes by default. */
    public static final Flags SESSION_TIMEOUT = new Flags("session_timeout", 1800000L);

    /**
     * Whether a change of IABTCF_gdprApplies or IABTCF_EnableAdvertiserConsentMode is picked up
     * like one of IABTCF_TCString: off by default.
     */
    public static final Flags TCF_ALL_KEYS_LISTENED = new Flags("tcf_all_keys_listened", false);

    public final String name;
    public final Object defaultValue;

    /**
     * Nothing is checked, so name and defaultValue are stored exactly as passed.
     */
    public Flags(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
