/*
 * Stores a target, an integer kind and an argument as a Runnable. run ignores target and arg and
 * always throws, naming the kind.
 */
package adclient;

/**
 * A deferred call: kind says which call on target, with arg. No kind is known to this app, so
 * running one throws.
 */
public final class DeferredCall implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public DeferredCall(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        // Example: a call with kind 4 fails with a message naming kind 4.
        throw new UnsupportedOperationException("deferred call of kind " + kind + " is not known here");
    }
}
