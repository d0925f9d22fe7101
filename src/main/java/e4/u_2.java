package e4;

/**
 * Job states the copied coroutine code compares with (kotlinx.coroutines keeps them internal).
 */
public final class u_2 {
    /** Completion waits for the job's children. */
    public static final Object d = new Object();

    private u_2() {
    }

    /** A state with its value unboxed: a boxed incomplete state gives its value. */
    public static Object l(Object state) {
        return state instanceof Boxed ? ((Boxed) state).value : state;
    }

    /** A value boxed to tell it from a job state. */
    public static final class Boxed {
        public final Object value;

        public Boxed(Object value) {
            this.value = value;
        }
    }
}
