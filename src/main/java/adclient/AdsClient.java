/*
 * One process-wide client. Its flag reader ignores any outside configuration and returns the
 * default stored in each flag.
 */
package adclient;

/**
 * The ads client's shared objects: instance is the one instance, flags reads flags.
 */
public final class AdsClient {
    public static final AdsClient instance = new AdsClient();

    public final FlagReader flags = new FlagReader();

    /** Reads ads flags. No remote configuration is fetched here, so each flag has its default. */
    public static final class FlagReader {
        public Object read(AdsFlags.Flag flag) {
            // Example: reading RECORD_SIGNAL_TIMINGS gives Boolean.FALSE.
            return flag.defaultValue;
        }
    }
}
