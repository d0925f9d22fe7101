/*
 * Holds the counters and flags that track process-wide start and resume, plus a LifecycleRegistry
 * reporting events for the given owner.
 */
package lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The process lifecycle's counters (androidx.lifecycle's ProcessLifecycleOwner keeps them
 * private): started and resumed activities, whether pause and stop were sent, and the registry.
 */
public class ProcessLifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    /**
     * Both start true, so before any activity starts the process counts as paused and stopped.
     */
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistry registry;

    public ProcessLifecycleOwner(LifecycleOwner owner) {
        this.registry = new LifecycleRegistry(owner);
    }
}
