package com.google.android.gms.internal.measurement;

/**
 * The evaluator of the measurement script interpreter: a evaluates an expression in a scope.
 */
public interface t_2 {
    n_2 a(Scope scope, n_2 expression);
}
