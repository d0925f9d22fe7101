package e4;

/**
 * A coroutine's state after it failed: the cause a, and whether the failure was handled.
 */
public class l_2 {
    public final Throwable a;
    public final boolean handled;

    public l_2(boolean handled, Throwable cause) {
        this.a = cause;
        this.handled = handled;
    }
}
