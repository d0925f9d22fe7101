package com.google.android.gms.internal.measurement;

/**
 * A named call in a measurement script: t is the function's name.
 */
public class q {
    public final String t;

    public q(String t) {
        this.t = t;
    }
}
