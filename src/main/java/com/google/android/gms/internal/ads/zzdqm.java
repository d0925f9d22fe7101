package com.google.android.gms.internal.ads;

/**
 * Timing points of signal collection; zza() is the key each is recorded under.
 */
public enum zzdqm {
    GET_SIGNALS_SDKCORE_START,
    GET_SIGNALS_SDKCORE_END;

    public String zza() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
