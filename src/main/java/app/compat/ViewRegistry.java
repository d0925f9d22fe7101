package app.compat;

import java.util.WeakHashMap;

/**
 * Per-view state kept by the view helpers; a weak map, so a view that is gone drops its entry.
 */
public final class ViewRegistry {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewRegistry() {
    }
}
