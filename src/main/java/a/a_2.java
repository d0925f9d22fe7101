package a;

/**
 * Marker class whose simple name labels the artificial boundary frame StackTraceSupport builds.
 * kotlinx.coroutines uses its own _COROUTINE._BOUNDARY for this, which is not public, so the frame
 * built here reads "_COROUTINE.a_2".
 */
public final class a_2 {
    private a_2() {
    }
}
