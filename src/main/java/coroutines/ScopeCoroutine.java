/*
 * Holds one mutable state; makeCompletingOnce stores the value and returns it unchanged.
 */
package coroutines;

/**
 * A coroutine scoped to a block (kotlinx.coroutines' ScopeCoroutine, internal): makeCompletingOnce
 * completes it with a value and gives its state then.
 */
public class ScopeCoroutine {
    public Object state;

    public Object makeCompletingOnce(Object value) {
        // Each call overwrites state, so a second call replaces the first value.
        state = value;
        return value;
    }
}
