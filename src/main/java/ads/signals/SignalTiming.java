/*
 * Names the start and end points of core signal collection.
 */
package ads.signals;

/**
 * Timing points of signal collection; key() is the key each is recorded under.
 */
public enum SignalTiming {
    GET_SIGNALS_SDKCORE_START,
    GET_SIGNALS_SDKCORE_END;

    public String key() {
        // Locale.ROOT keeps keys the same in every device locale: GET_SIGNALS_SDKCORE_END gives
        // get_signals_sdkcore_end.
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
