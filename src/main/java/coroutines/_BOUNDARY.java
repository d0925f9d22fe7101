/*
 * Empty final class with a private constructor; only its class and name are used, and it cannot be
 * instantiated from outside.
 */
package coroutines;

/**
 * Marker class whose simple name labels the artificial boundary frame StackTraceSupport builds,
 * as kotlinx.coroutines' own _COROUTINE._BOUNDARY (not public) does: the frame reads
 * "_COROUTINE._BOUNDARY".
 */
public final class _BOUNDARY {
    private _BOUNDARY() {
    }
}
