/*
 * Static helper that returns the exception when a boxed kotlin.Result value is a Failure.
 */
package coroutines;

import kotlin.Result;

/**
 * kotlin.Result's exceptionOrNull for a boxed result value, callable from Java (the Kotlin member
 * has a mangled name).
 */
public final class Results {
    private Results() {
    }

    /** The failure's exception, or null when the value is a success. */
    public static Throwable exceptionOrNull(Object result) {
        // Any object that is not a Failure, null included, counts as success and gives null.
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
