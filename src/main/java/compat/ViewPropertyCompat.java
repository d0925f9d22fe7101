package compat;

import java.util.WeakHashMap;

/**
 * Per-view values the view helpers keep; a weak map, so a view that is gone drops its entry.
 */
public final class ViewPropertyCompat {
    public static final WeakHashMap tags = new WeakHashMap();

    private ViewPropertyCompat() {
    }
}
