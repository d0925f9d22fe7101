/*
 * Holds a marker object that is compared by identity. It also has a box that wraps a value so it
 * cannot be mistaken for a job state, and unboxState removes that box.
 */
package coroutines;

/**
 * Job states the copied coroutine code compares with (kotlinx.coroutines keeps them internal).
 */
public final class JobSupportKt {
    /** Completion waits for the job's children. */
    public static final Object COMPLETING_WAITING_CHILDREN = new Object();

    private JobSupportKt() {
    }

    /** A state with its value unboxed: a boxed incomplete state gives its value. */
    public static Object unboxState(Object state) {
        // Unwraps one level only; a non-box or null comes back as is, while a box holding "x"
        // gives "x".
        return state instanceof IncompleteStateBox ? ((IncompleteStateBox) state).state : state;
    }

    /** A value boxed to tell it from a job state. */
    public static final class IncompleteStateBox {
        public final Object state;

        public IncompleteStateBox(Object state) {
            this.state = state;
        }
    }
}
