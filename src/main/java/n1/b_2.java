package n1;

/**
 * The transport runtime's critical section (SynchronizationGuard.CriticalSection): c() runs it.
 */
public interface b_2 {
    Object c();
}
