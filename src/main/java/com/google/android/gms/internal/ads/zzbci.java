package com.google.android.gms.internal.ads;

/**
 * Ads flags with their defaults. zzcq turns on the timing records of signal collection.
 */
public final class zzbci {
    public static final Flag zzcq = new Flag(Boolean.FALSE);

    private zzbci() {
    }

    /** One flag and its default value. */
    public static final class Flag {
        public final Object defaultValue;

        public Flag(Object defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
