/*
 * Keeps one process-wide instance that runs startup initializers. discoverAndInitialize collects
 * Initializer classes named in a metadata bundle, and initializeComponent creates each one after
 * its dependencies. Results are cached by class in initializedComponents, so repeated requests
 * return the same object. The initializing set holds the classes whose creation is still in
 * progress and is used to reject dependency cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile AppInitializer sInstance;
    public static final Object sLock = new Object();
    public final Context mContext;
    public final HashSet pendingInitializers;
    public final HashMap initializedComponents = new HashMap();

    public AppInitializer(Context context) {
        // Holding the application context keeps the process-wide instance from being tied to a
        // shorter-lived context.
        this.mContext = context.getApplicationContext();
        this.pendingInitializers = new HashSet();
    }

    public static AppInitializer getInstance(Context context) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * A null bundle does nothing. Only keys whose value equals the startup string are loaded.
     * Classes not implementing Initializer are skipped silently.
     */
    public final void discoverAndInitialize(Bundle bundle) {
        String string = this.mContext.getString(StartupResourceIds.androidx_startup);
        if (bundle != null) {
            try {
                // One in-progress set is shared by all root components discovered in this call.
                HashSet initializing = new HashSet();
                for (String key : bundle.keySet()) {
                    if (string.equals(bundle.getString(key, null))) {
                        // A listed name with no matching class throws ClassNotFoundException,
                        // which is rethrown as StartupException.
                        Class<?> cls = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.pendingInitializers.add(cls);
                        }
                    }
                }
                // pendingInitializers persists across calls, so classes found earlier are visited
                // again, and already created ones come straight from the cache.
                Iterator it = this.pendingInitializers.iterator();
                while (it.hasNext()) {
                    initializeComponent((Class) it.next(), initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /**
     * Dependencies are created before the component itself. Any failure, including a nested cycle,
     * surfaces wrapped in StartupException.
     */
    public final synchronized Object initializeComponent(Class cls, HashSet initializing) {
        // The method is synchronized on the instance, and the lock is re-entrant, so the recursive
        // dependency calls on the same thread proceed while other threads wait.
        boolean tracing = androidx.tracing.Trace.isEnabled();
        try {
            if (tracing) {
                androidx.tracing.Trace.beginSection(cls.getSimpleName());
            }
            // Meeting a class that is still being created means a dependency chain has led back to
            // it.
            if (initializing.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            if (!this.initializedComponents.containsKey(cls)) {
                // Marked before its dependencies are resolved so that a loop back to this class is
                // caught.
                initializing.add(cls);
                try {
                    // Requires a no-argument constructor; otherwise the reflective call throws and
                    // the error is wrapped below.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class dependency = (Class) it.next();
                            // Cached dependencies are skipped, and each uncached one is created
                            // first by recursion, so all exist before create runs.
                            if (!this.initializedComponents.containsKey(dependency)) {
                                initializeComponent(dependency, initializing);
                            }
                        }
                    }
                    Object component = initializer.create(this.mContext);
                    initializing.remove(cls);
                    this.initializedComponents.put(cls, component);
                } catch (Throwable throwable) {
                    // Every failure is wrapped, so an error deep in a dependency chain is wrapped
                    // again at each level it passes.
                    throw new StartupException(throwable);
                }
            }
            return this.initializedComponents.get(cls);
        } finally {
            Trace.endSection();
        }
    }
}
