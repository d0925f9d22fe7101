/*
 * Holds a bottom sheet dialog's context, window and BottomSheetBehavior, plus a mutable slot for
 * the InsetsListener registered on that behavior. The window is private, and getWindow returns the
 * one given to the constructor.
 */
package sheet;

import android.content.Context;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet dialog: its context, window, sheet behavior and the insets callback it has
 * registered.
 */
public class BottomSheetHost {
    public final Context context;
    public final BottomSheetBehavior behavior;
    /**
     * Starts null until some caller stores the listener it registered.
     */
    public InsetsListener insetsListener;
    private final Window window;

    public BottomSheetHost(Context context, Window window, BottomSheetBehavior behavior) {
        this.context = context;
        this.window = window;
        this.behavior = behavior;
    }

    public Window getWindow() {
        return window;
    }
}
