package com.google.android.gms.internal.ads;

import ads.signals.SignalPayload;

/**
 * Receives the outcome of signal collection: zze the payload, zzf a failure message.
 */
public interface zzddo {
    void zze(SignalPayload payload);

    void zzf(String message);
}
