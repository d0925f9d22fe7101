/*
 * A Runnable that defers one of two actions, chosen by kind. The constructor only stores first,
 * kind and second. run casts the objects according to kind, so they must match it or run throws
 * ClassCastException. Any kind other than 6 or 7 makes run do nothing.
 */
package runnables;

import android.app.Application;

import activityutil.RecreationCallbacks;

/**
 * A deferred call on first with second. Kind 6 hands the callbacks (first) the token (second) of
 * the activity being recreated; kind 7 unregisters the callbacks (second) from the application
 * (first).
 */
public final class PairRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public PairRunnable(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((RecreationCallbacks) first).token = second;
        } else if (kind == 7) {
            ((Application) first).unregisterActivityLifecycleCallbacks((RecreationCallbacks) second);
        }
    }
}
