package L3;

import kotlin.Result;

/**
 * kotlin.Result's exceptionOrNull for a boxed result value, callable from Java (the Kotlin member
 * has a mangled name).
 */
public final class h {
    private h() {
    }

    /** The failure's exception, or null when the value is a success. */
    public static Throwable a(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
