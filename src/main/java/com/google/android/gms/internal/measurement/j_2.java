package com.google.android.gms.internal.measurement;

/**
 * An object of the measurement script interpreter: whether it has a property (zzt), and the
 * property's value (zzf).
 */
public interface j_2 {
    boolean zzt(String name);

    n_2 zzf(String name);
}
