package measurement;

/**
 * A measurement setting read through MeasurementHost.config, with its default value.
 */
public final class Flags {
    /** How long a session lasts without activity, in milliseconds: 30 minutes by default. */
    public static final Flags SESSION_TIMEOUT = new Flags("session_timeout", 1800000L);

    public final String name;
    public final long defaultValue;

    public Flags(String name, long defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
