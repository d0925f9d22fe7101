/*
 * Sits in the androidx.databinding package only to reach ViewDataBinding.mapBindings, and hands
 * its result to code outside that package.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Lets the app's mapper resolve a layout's views the way a generated binding constructor does
 * (ViewDataBinding.mapBindings is reachable only from bindings and this package).
 */
public final class BindingViews {
    private BindingViews() {
    }

    /** The views of a layout tree, indexed by their binding slots (root is slot 0). */
    public static Object[] mapBindings(View root, int numBindings, SparseIntArray viewsWithIds) {
        // No binding component and no include data are passed. numBindings sets the array length,
        // so every slot in viewsWithIds must be below it.
        return ViewDataBinding.mapBindings(null, root, numBindings, null, viewsWithIds);
    }
}
