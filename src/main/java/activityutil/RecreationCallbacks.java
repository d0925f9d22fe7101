/*
 * A lifecycle callback that keeps a reference to one activity and drops it once that activity is
 * destroyed. Every other lifecycle event is a no-op.
 */
package activityutil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches one activity while it is recreated: token is the activity token being recreated.
 */
public final class RecreationCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Not assigned anywhere in this class, so it stays null unless a caller sets it.
     */
    public Object token;
    public Activity activity;

    public RecreationCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by reference, so only the tracked instance clears the field. Destroys of other
        // activities leave it untouched, and once cleared it stays null.
        if (this.activity == activity) {
            this.activity = null;
        }
    }
}
