package app.components;

/**
 * The executors firebase-common's ExecutorsRegistrar keeps in package-private fields, which the
 * copied component factories read: background (a), blocking (b) and lightweight (c).
 */
public final class ExecutorsRegistrar {
    public static final ExecutorHolder a = new ExecutorHolder("Firebase Background");
    public static final ExecutorHolder b = new ExecutorHolder("Firebase Blocking");
    public static final ExecutorHolder c = new ExecutorHolder("Firebase Lite");

    private ExecutorsRegistrar() {
    }
}
