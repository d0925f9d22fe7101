package com.google.android.gms.internal.ads;

/**
 * Reports how long an ads operation took: zza by code, zzb by code with a detail.
 */
public interface zzfns {
    void zza(int code, long startMillis);

    void zzb(int code, long startMillis, String detail);
}
