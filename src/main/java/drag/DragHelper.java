/*
 * Keeps one DragHelper per behavior object in a static weak map, so an entry can go away with its
 * behavior. of creates the entry on the first request and returns the same one afterwards.
 * continueSettling delegates to whichever ViewDragHelper was set.
 */
package drag;

import androidx.customview.widget.ViewDragHelper;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The drag helper of a sheet behavior. The behavior's own ViewDragHelper is not reachable from
 * outside it, so of(behavior) gives one kept here for it, without a ViewDragHelper until one is
 * set.
 */
public class DragHelper {
    /**
     * Weak keys let a behavior be collected while its entry is here; keys are matched by equals.
     */
    private static final Map<Object, DragHelper> HELPERS = new WeakHashMap<>();

    public ViewDragHelper helper;

    /**
     * Synchronized on the class, so two threads asking for the same behavior get one helper.
     */
    public static synchronized DragHelper of(Object behavior) {
        DragHelper dragHelper = HELPERS.get(behavior);
        if (dragHelper == null) {
            dragHelper = new DragHelper();
            HELPERS.put(behavior, dragHelper);
        }
        return dragHelper;
    }

    /** True while the view is still moving to where it settles. */
    public boolean continueSettling() {
        // False until a ViewDragHelper is set; true is passed as deferCallbacks.
        return helper != null && helper.continueSettling(true);
    }
}
