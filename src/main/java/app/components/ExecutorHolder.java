package app.components;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One shared scheduled executor, made on first use.
 */
public final class ExecutorHolder {
    private final String name;
    private ScheduledExecutorService executor;

    public ExecutorHolder(String name) {
        this.name = name;
    }

    public synchronized Object get() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor(runnable -> new Thread(runnable, name));
        }
        return executor;
    }
}
