/*
 * A single shared one-thread executor, so background ads tasks run one at a time in the order they
 * are submitted.
 */
package adclient;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The ads executors: BACKGROUND runs tasks off the main thread.
 */
public final class AdsExecutors {
    public static final Executor BACKGROUND = Executors.newSingleThreadExecutor();

    private AdsExecutors() {
    }
}
