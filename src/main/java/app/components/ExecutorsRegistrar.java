/*
 * Three process-wide scheduled executors, each wrapped in Lazy so that none of them starts a
 * thread before first use.
 */
package app.components;

import com.google.firebase.components.Lazy;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The executors firebase-common's ExecutorsRegistrar keeps in package-private fields, which the
 * copied component factories read: background, blocking and lightweight, each made on first use.
 */
public final class ExecutorsRegistrar {
    public static final Lazy<ScheduledExecutorService> BG_EXECUTOR = scheduled("Firebase Background");
    public static final Lazy<ScheduledExecutorService> BLOCKING_EXECUTOR = scheduled("Firebase Blocking");
    public static final Lazy<ScheduledExecutorService> LITE_EXECUTOR = scheduled("Firebase Lite");

    private ExecutorsRegistrar() {
    }

    private static Lazy<ScheduledExecutorService> scheduled(String name) {
        // Each is a single-thread scheduled executor whose factory names its threads. Work on one
        // executor therefore runs one task at a time on a thread labelled with that name, for
        // example Firebase Blocking.
        return new Lazy<>(() -> Executors.newSingleThreadScheduledExecutor(runnable -> new Thread(runnable, name)));
    }
}
