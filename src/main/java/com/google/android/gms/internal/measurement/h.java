package com.google.android.gms.internal.measurement;

import java.util.List;

/**
 * A function value of the measurement script interpreter: c calls it in a scope with arguments.
 */
public abstract class h extends n_2 {
    public h(String name) {
        super(name);
    }

    public abstract n_2 c(Scope scope, List<n_2> arguments);
}
