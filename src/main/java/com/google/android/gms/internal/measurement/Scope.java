package com.google.android.gms.internal.measurement;

/**
 * The scope the measurement script interpreter evaluates in: u is its evaluator.
 */
public final class Scope {
    public Object u;
}
