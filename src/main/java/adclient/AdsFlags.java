/*
 * Each flag object carries its own default, which AdsClient.FlagReader returns whenever the flag
 * is read.
 */
package adclient;

/**
 * Ads flags with their defaults. RECORD_SIGNAL_TIMINGS turns on the timing records of signal
 * collection.
 */
public final class AdsFlags {
    public static final Flag RECORD_SIGNAL_TIMINGS = new Flag(Boolean.FALSE);

    private AdsFlags() {
    }

    /** One flag and its default value. */
    public static final class Flag {
        /**
         * Typed as Object, so readers must cast it. RECORD_SIGNAL_TIMINGS holds a Boolean.
         */
        public final Object defaultValue;

        public Flag(Object defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
