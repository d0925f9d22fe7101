/*
 * A shared no-argument Kotlin function that always returns false, reached through its single
 * static instance.
 */
package app.billing;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FalseSupplier extends Lambda implements Function0 {
    public static final FalseSupplier instance;

    @Override
    public final Object invoke() {
        return Boolean.valueOf(false);
    }

    public FalseSupplier(int arity) {
        super(arity);
    }

    static {
        // Created once when the class loads.
        instance = new FalseSupplier(0);
    }
}
