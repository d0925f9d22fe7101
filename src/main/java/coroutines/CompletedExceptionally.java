/*
 * Final-field holder of a failure cause and a handled flag; the constructor takes handled first,
 * the reverse of the field order.
 */
package coroutines;

/**
 * A coroutine's state after it failed: its cause, and whether the failure was handled
 * (kotlinx.coroutines' CompletedExceptionally, internal).
 */
public class CompletedExceptionally {
    public final Throwable cause;
    public final boolean handled;

    public CompletedExceptionally(boolean handled, Throwable cause) {
        this.cause = cause;
        this.handled = handled;
    }
}
